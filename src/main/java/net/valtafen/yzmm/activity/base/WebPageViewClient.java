/*
 * Tracks page loads for the owning WebActivity and diverts some links to it instead of letting the
 * WebView follow them.
 */
package net.valtafen.yzmm.activity.base;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.valtafen.yzmm.util.StringUtils;

/** 网页加载：园长妈妈的网页带上wapToken再打开 */
class WebPageViewClient extends WebViewClient {
	final WebActivity activity;

	WebPageViewClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// When needsWapToken accepts the URL, the activity's openUrl loads it, and returning true
		// stops the WebView's own navigation; any other URL returns false and loads as usual.
		if (StringUtils.needsWapToken(url)) {
			activity.openUrl(url);
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.loading = true;
		activity.pageUrl = url;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loading = false;
	}
}
