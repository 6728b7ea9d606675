/*
 * Runs on the UI thread after a home-change broadcast. It shows the home dot when the new extra is
 * positive and hides it otherwise, then queries notifications again.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;
import android.view.View;

class HomeChangeRunnable implements Runnable {
	final MainReceiver o;
	private final Intent intent;
	
	HomeChangeRunnable(MainReceiver o, Intent intent) {
		this.o = o;
		this.intent = intent;
	}
	
	@Override
	public void run() {
		// A missing extra reads as 0, so the dot is hidden.
		if (((intent.getIntExtra("new", 0))) <= 0) {
			o.activity.setViewVisibility(o.activity.homeNewDot,
					View.GONE);
		} else {
			o.activity.setViewVisibility(o.activity.homeNewDot,
					View.VISIBLE);
		}
		o.activity.queryNotify();
	}
}
