/*
 * Handles the reply to HomeActivity's ad query. It clears the activity's adRequested flag on every
 * reply, successful or not, and passes only successful results on to the activity's message
 * handler.
 */
package net.valtafen.yzmm.activity.home;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryAdinfoResp;
import net.valtafen.yzmm.util.ResponseListener;

class HomeAdInfoCallback implements ResponseListener {
	final HomeActivity activity;

	HomeAdInfoCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		activity.adRequested = false;
		if (resp.isOk()) {
			QueryAdinfoResp result = (QueryAdinfoResp) resp;
			activity.sendMessage(HomeActivity.MSG_LOAD_OK, result);
		}
		return false;
	}

}
