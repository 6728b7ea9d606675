/*
 * Handles the reply to CircleActivity's banner-ad query. It clears the activity's bannerRequested
 * flag on every reply, successful or not, and passes only successful results on to the activity's
 * message handler.
 */
package net.valtafen.yzmm.activity.home;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryAdinfoResp;
import net.valtafen.yzmm.util.ResponseListener;

class CircleAdInfoCallback implements ResponseListener {
	final CircleActivity activity;

	CircleAdInfoCallback(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		activity.bannerRequested = false;
		if (resp.isOk()) {
			QueryAdinfoResp result = (QueryAdinfoResp) resp;
			activity.sendMessage(CircleActivity.MSG_LOAD_OK, result);
		}
		return false;
	}

}
