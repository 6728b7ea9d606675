/*
 * Re-requests HomeActivity's home modules when a broadcast arrives whose action is one of the
 * three action strings listed; broadcasts with any other action are ignored.
 */
package net.valtafen.yzmm.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeNewMessageReceiver extends BroadcastReceiver {
	final HomeActivity activity;

	HomeNewMessageReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("net.valtafen.yzmm.ACTION_RECEIVE_NEW_MSG".equals(intent.getAction()) || "net.valtafen.yzmm.ACTION_RECEIVE_NEW_ATT".equals(intent.getAction()) || "net.valtafen.yzmm.ACTION_RECEIVE_NEW_HOME_CONTACT".equals(intent.getAction())) {
			activity.requestHomeModules();
		}
	}
}
