/*
 * Turns the send-result broadcast into an AddActivity update: on success it passes the serialized
 * BaseResp to the activity as msgSendFinished, and on failure it hides the waiting indicator and
 * shows a notice.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.valtafen.yzmm.bean.resp.BaseResp;

class AddResultReceiver extends BroadcastReceiver {

	final AddActivity activity;

	AddResultReceiver(AddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean success = intent.getBooleanExtra("success", false);
		if (success) {
			BaseResp result = (BaseResp) intent.getSerializableExtra("resp");
			activity.sendMessage(AddActivity.msgSendFinished, result);
		} else {
			String msg = "发送失败";
			// Keeps the default text when the broadcast has no resp extra; otherwise the server's
			// response message replaces it.
			if (intent.getSerializableExtra("resp") != null) {
				msg = ((BaseResp) intent.getSerializableExtra("resp")).getRespMsg();
			}
			activity.hideWaiting();
			activity.sendNoticeMessage(msg);
		}
	}
}
