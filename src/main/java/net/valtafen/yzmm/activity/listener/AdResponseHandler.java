/*
 * Handles the home-page ad query reply by clearing the activity's in-flight flag, then passing a
 * successful reply to the activity's message handler as an AD_INFO_LOADED message.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryAdinfoResp;
import net.valtafen.yzmm.util.ResponseListener;

/** 得到首页广告 */
class AdResponseHandler implements ResponseListener {
	final HomeActivity activity;
	
	AdResponseHandler(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		// Cleared before the success check, so a failed reply also allows a new ad request.
		activity.adRequested = false;
		if (resp.isOk()) {
			QueryAdinfoResp bodyResp = (QueryAdinfoResp) resp;
			activity.sendMessage(HomeActivity.AD_INFO_LOADED, new Object[] { bodyResp });
		}
		return false;
	}
}
