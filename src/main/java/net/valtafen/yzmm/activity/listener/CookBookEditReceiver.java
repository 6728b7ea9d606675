/*
 * Handles cookbook-edit broadcasts for CookBookActivity: on success it requests the cookbook
 * again, and on failure it shows a notice; other keys are ignored.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CookBookEditReceiver extends BroadcastReceiver {

	final CookBookActivity activity;

	CookBookEditReceiver(CookBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String key = intent.getStringExtra("key");
		boolean success = intent.getBooleanExtra("success", false);
		// Putting the constant first keeps a missing key extra from throwing.
		if ("commitCookbook".equals(key)) {
			if (success) {
				activity.requestCookbook();
			} else {
				activity.sendNoticeMessage("编辑失败");
			}
		}
	}
}
