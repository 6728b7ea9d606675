/*
 * Handles addMsg broadcasts for DynamicActivity: on success it starts a list refresh so the new
 * post loads, and on failure it shows a notice; other keys are ignored.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DynamicAddMsgReceiver extends BroadcastReceiver {

	final DynamicActivity activity;

	DynamicAddMsgReceiver(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String key = intent.getStringExtra("key");
		boolean success = intent.getBooleanExtra("success", false);
		// Putting the constant first keeps a missing key extra from throwing.
		if ("addMsg".equals(key)) {
			if (success) {
				activity.listView.startRefresh();
			} else {
				activity.sendNoticeMessage("动态发送失败");
			}
		}
	}
}
