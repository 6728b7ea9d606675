/*
 * Runs the shared logout handling on the main activity, passing the broadcast's errMsg extra with
 * three true flags.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;

import net.valtafen.yzmm.activity.base.BaseActivity;

class LoginOutRunnable implements Runnable {
	final MainReceiver o;
	private final Intent intent;
	
	LoginOutRunnable(MainReceiver o, Intent intent) {
		this.o = o;
		this.intent = intent;
	}
	
	@Override
	public void run() {
		BaseActivity.handleLogout(o.activity, true, true, true, 
				intent.getStringExtra("errMsg"));
	}
}
