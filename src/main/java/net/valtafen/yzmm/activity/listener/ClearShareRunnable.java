/*
 * Runs on the UI thread to hide the main activity's dynamic-news dot for the receiver.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class ClearShareRunnable implements Runnable {
	final MainReceiver o;
	
	ClearShareRunnable(MainReceiver o) {
		this.o = o;
	}
	
	@Override
	public void run() {
		o.activity.setViewVisibility(o.activity.dynamicNewDot,
				View.GONE);
	}
}
