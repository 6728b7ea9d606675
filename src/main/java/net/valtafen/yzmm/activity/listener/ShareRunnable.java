/*
 * Runs on the UI thread to show the main activity's dynamic-news dot after a share broadcast.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class ShareRunnable implements Runnable {
	final MainReceiver o;
	
	ShareRunnable(MainReceiver o) {
		this.o = o;
	}
	
	@Override
	public void run() {
		o.activity.setViewVisibility(o.activity.dynamicNewDot,
				View.VISIBLE);
	}
}
