/*
 * Reloads CircleActivity's quan list when a broadcast with the quan-changed action arrives;
 * broadcasts with any other action are ignored.
 */
package net.valtafen.yzmm.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class QuanChangedReceiver extends BroadcastReceiver {
	final CircleActivity activity;

	QuanChangedReceiver(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("net.valtafen.yzmm.ACTION_QUAN_CHANGED".equals(intent.getAction())) {
			activity.loadMyQuan();
		}
	}
}
