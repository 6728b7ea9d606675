/*
 * Handles the server's reply to a class-edit request on the edit screen. On success it shows a
 * notice, posts REQ_RENAME_CLASS to the activity and marks the activity's result OK. On failure it
 * shows only the server's message.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.app.Activity;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class ClassEditResultHandler implements ResponseListener {
	final ClassEditActivity	activity;

	ClassEditResultHandler(ClassEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		if (resp.isOk()) {
			activity.sendNoticeMessage("修改成功");
			activity.sendMessage(ClassEditActivity.REQ_RENAME_CLASS);
			// A RESULT_OK result lets the screen that launched this activity for a result know the
			// edit succeeded.
			activity.setResult(Activity.RESULT_OK);
		} else {
			activity.sendNoticeMessage(resp.getRespMsg());
		}
		return false;
	}

}
