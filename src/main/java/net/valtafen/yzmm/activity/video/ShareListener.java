/*
 * Awards share credit after a social share of a video completes.
 */
package net.valtafen.yzmm.activity.video;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

//监听友盟分享
class ShareListener implements SocializeListeners.SnsPostListener {
	final MyVideoListActivity activity;

	ShareListener(MyVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {
		// Credit needs a stored add response and status 200; WeChat Moments maps to type 3, Qzone
		// to 4, and other platforms give 0, so nothing is sent.
		if (activity.addResp != null) {
			if (eCode == 200) {
				int shareType = 0;
				if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
					// 微信朋友圈分享
					shareType = 3;
				} else if (platform == SHARE_MEDIA.QZONE) {
					// QQ空间分享
					shareType = 4;
				}
				if(shareType != 0 ){
					activity.addCredit(shareType, activity.addResp.getShareId()+"");
				}
			} 
		}
		
	}
}
