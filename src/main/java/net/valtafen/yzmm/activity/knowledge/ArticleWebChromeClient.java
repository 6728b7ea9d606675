/*
 * Chrome client for the article web view: on a received title it runs the default handling first,
 * and when the title is empty it reads activity.detail, which must then be non-null.
 */
package net.valtafen.yzmm.activity.knowledge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.valtafen.yzmm.util.StringUtils;

class ArticleWebChromeClient extends WebChromeClient {

	final ArticleDetailActivity activity;
	
	ArticleWebChromeClient(ArticleDetailActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (StringUtils.isEmpty(title)) {
			activity.detail.getArticleTitle();
		}
	}
}
