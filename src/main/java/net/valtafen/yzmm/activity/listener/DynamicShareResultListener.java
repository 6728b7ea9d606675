/*
 * Awards credit after a post from DynamicActivity is shared with status 200: WEIXIN_CIRCLE gives
 * code 3, QZONE gives code 4, and nothing is sent without a lastAddMsgResp.
 */
package net.valtafen.yzmm.activity.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class DynamicShareResultListener implements SocializeListeners.SnsPostListener {

	final DynamicActivity activity;

	DynamicShareResultListener(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity arg2) {
		if (activity.lastAddMsgResp != null && stCode == 200) {
			int scode = 0;
			if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
				scode = 3;
			} else if (platform == SHARE_MEDIA.QZONE) {
				scode = 4;
			}
			if (scode != 0) {
				// Concatenating with an empty string turns the share id into a String, whatever
				// its declared type.
				activity.addCredit(scode, activity.lastAddMsgResp.getShareId() + "");
			}
		}
	}

}
