/*
 * Handles the server's reply to an add-class request. On success it shows a notice and asks the
 * manager activity to refresh its class list. Otherwise it shows the server's message.
 */
package net.valtafen.yzmm.activity.home.setting;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class ClassAddResultHandler implements ResponseListener {
	final ClassManagerActivity	activity;

	ClassAddResultHandler(ClassManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// The name is cleared before the result is checked, so a failed add also discards it.
		activity.className = null;
		if (resp.isOk()) {
			activity.sendNoticeMessage("添加成功");
			activity.sendMessage(ClassManagerActivity.refreshClassesRequest);
		} else {
			activity.sendNoticeMessage(resp.getRespMsg());
		}

		return false;
	}

}
