/*
 * Shows the owning WebActivity's share button when its share URL is non-empty and hides it when
 * empty, each time the task runs.
 */
package net.valtafen.yzmm.activity.base;

import android.view.View;

import net.valtafen.yzmm.util.StringUtils;

/** 网页设置了分享内容：有分享链接时显示分享按钮 */
class ConfigShareTask implements Runnable {
	final WebActivity.YZMMObject o;

	ConfigShareTask(WebActivity.YZMMObject o) {
		this.o = o;
	}

	@Override
	public void run() {
		WebActivity activity = o.getActivity();
		activity.shareButton.setVisibility(StringUtils.isEmpty(activity.shareUrl) ? View.GONE : View.VISIBLE);
	}
}
