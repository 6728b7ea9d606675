/*
 * Broadcast receiver for the homework detail screen that reacts only to intents whose key extra is
 * feedbackHomework.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 收听家长反馈情况 */
class FeedbackReceiver extends BroadcastReceiver {
	final HomeWorkingDetailActivity activity;
	
	FeedbackReceiver(HomeWorkingDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String key = intent.getStringExtra("key");
		// A missing success extra counts as failure.
		final boolean success = intent.getBooleanExtra("success", false);
		if ("feedbackHomework".equals(key)) {
			if (success) {
				// On success, the detail is fetched again by the current homework's id so the new
				// feedback shows.
				activity.requestDetail(activity.homework.getHomeworkId());
			} else {
				activity.sendNoticeMessage("亲子作业发送失败");
			}
		}
	}
}
