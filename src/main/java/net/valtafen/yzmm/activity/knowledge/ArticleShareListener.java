/*
 * Share callback for an article that awards credit after a successful post. Only result code 200
 * triggers anything: WEIXIN_CIRCLE maps to action type 1 and QZONE to action type 2, and addCredit
 * then receives the article id as a string. Other platforms, failed posts or a null article detail
 * do nothing.
 */
package net.valtafen.yzmm.activity.knowledge;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ArticleShareListener implements SocializeListeners.SnsPostListener {

	final ArticleDetailActivity activity;
	
	ArticleShareListener(ArticleDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {
		if (activity.detail != null) {
			if (eCode == 200) {
				int actionType = 0;

				if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
					actionType = 1;
				} else if (platform == SHARE_MEDIA.QZONE) {
					actionType = 2;
				}

				if (actionType != 0) {
					activity.addCredit(actionType, activity.detail.getArticleId() + "");
				}
			}
		}
	}
}
