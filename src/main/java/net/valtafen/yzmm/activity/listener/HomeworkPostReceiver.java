/*
 * Reacts to the postHomework broadcast on the homework list screen. Success refreshes the list;
 * failure, or a missing success extra, shows a failure notice.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 接收保存亲子作业 */
class HomeworkPostReceiver extends BroadcastReceiver {
	final HomeWokingActivity activity;
	
	HomeworkPostReceiver(HomeWokingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String key = intent.getStringExtra("key");
		final boolean success = intent.getBooleanExtra("success", false);
		// Broadcasts with any other key are ignored.
		if ("postHomework".equals(key)) {
			if (success) {
				activity.listView.refresh();
			} else {
				activity.sendNoticeMessage("亲子作业发送失败");
			}
		}
	}
}
