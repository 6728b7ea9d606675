/*
 * Awards credit after a social share from DynamicDetailActivity succeeds with status 200:
 * WEIXIN_CIRCLE gives code 3, QZONE gives code 4, and other platforms give nothing.
 */
package net.valtafen.yzmm.activity.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import net.valtafen.yzmm.util.StringUtils;

class DynamicDetailShareResultListener implements SocializeListeners.SnsPostListener {

	final DynamicDetailActivity activity;

	DynamicDetailShareResultListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity arg2) {
		// Returns when neither a shareId nor a shareInfo is set, because no id would be available
		// to send.
		if (StringUtils.isEmpty(activity.shareId) && activity.shareInfo == null) {
			return;
		}
		if (stCode == 200) {
			int scode = 0;
			if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
				scode = 3;
			} else if (platform == SHARE_MEDIA.QZONE) {
				scode = 4;
			}
			if (scode != 0) {
				// A non-empty shareId takes priority; otherwise the id comes from shareInfo.
				String id = StringUtils.isEmpty(activity.shareId) ? activity.shareInfo.getShareId()
						: activity.shareId;
				activity.addCredit(scode, id);
			}
		}
	}
}
