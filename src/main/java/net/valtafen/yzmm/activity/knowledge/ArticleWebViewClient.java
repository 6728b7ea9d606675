package net.valtafen.yzmm.activity.knowledge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.valtafen.yzmm.util.StringUtils;

class ArticleWebViewClient extends WebViewClient {

	final ArticleDetailActivity activity;
	
	ArticleWebViewClient(ArticleDetailActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loading = false;
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url){

		if(StringUtils.isEmpty(url)){
			activity.openExternalUrl(url);
		} else if(url.indexOf("www.") == 0 || url.indexOf("http:") == 0 || url.indexOf("https:") == 0){
			activity.loadArticleUrl(url);
		} else {
			activity.openExternalUrl(url);
		}
		// Returning true means the WebView never loads the url by itself.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.loading = true;
		super.onPageStarted(view, url, favicon);
	}
}
