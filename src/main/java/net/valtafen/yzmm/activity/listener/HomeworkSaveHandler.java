/*
 * Passes a save reply back to the homework activity's message handler with the flag false, where
 * the submit handler sends true.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class HomeworkSaveHandler implements ResponseListener {
	final HomeWokingActivity activity;
	
	HomeworkSaveHandler(HomeWokingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		if (resp.isOk()) {
			activity.sendMessage(HomeWokingActivity.SAVE_RESULT, false, resp);
		} else {
			// On failure, the server's message is shown before SAVE_STATE is sent.
			activity.sendNoticeMessage(resp.getRespMsg());
			activity.sendMessage(HomeWokingActivity.SAVE_STATE, false);
		}
		return false;
	}
}
