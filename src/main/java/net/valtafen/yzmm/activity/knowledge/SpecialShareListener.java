/*
 * Share callback for a topic. After a post with result code 200 on WEIXIN_CIRCLE or QZONE, it
 * sends the topic screen a message whose type is the action code (5 or 6) and whose body is the
 * topic id. Other platforms, failed posts or a detail that has not yet loaded send nothing.
 */
package net.valtafen.yzmm.activity.knowledge;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SpecialShareListener implements SocializeListeners.SnsPostListener {

	final SpecialDetailActivity activity;
	
	SpecialShareListener(SpecialDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		if (activity.specialDetail == null) {
			return;
		}
		if (eCode == 200) {
			int actionType = 0;

			if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
				actionType = 5;
			} else if (platform == SHARE_MEDIA.QZONE) {
				actionType = 6;
			}

			if (actionType != 0) {
				activity.sendMessage(actionType, activity.specialDetail.getSpecialId());
			}
		}
	}
	
}
