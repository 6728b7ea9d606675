/*
 * Handles download requests from the web view by passing only the URL to the article screen's
 * openExternalUrl; the user agent, MIME type and length are ignored.
 */
package net.valtafen.yzmm.activity.knowledge;

import android.webkit.DownloadListener;

class ArticleDownloadListener implements DownloadListener {

	final ArticleDetailActivity activity;
	
	ArticleDownloadListener(ArticleDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDownloadStart(final String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		activity.openExternalUrl(url);
	}
}
