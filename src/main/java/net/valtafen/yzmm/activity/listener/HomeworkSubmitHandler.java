/*
 * Same shape as the save handler, but sends true with both messages and shows no server message on
 * failure.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class HomeworkSubmitHandler implements ResponseListener {
	final HomeWokingActivity activity;
	
	HomeworkSubmitHandler(HomeWokingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		if (resp.isOk()) {
			activity.sendMessage(HomeWokingActivity.SAVE_RESULT, true, resp);
		} else {
			activity.sendMessage(HomeWokingActivity.SAVE_STATE, true);
		}
		return false;
	}
}
