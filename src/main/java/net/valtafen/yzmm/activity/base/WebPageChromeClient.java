/*
 * Puts the loaded page's title into the title bar, but only for WebActivity screens opened without
 * their own title.
 */
package net.valtafen.yzmm.activity.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 没有传入标题时显示网页的标题 */
class WebPageChromeClient extends WebChromeClient {
	final WebActivity activity;

	WebPageChromeClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (activity.title == null) {
			activity.titleText.setText(title);
		}
	}
}
