/*
 * Closes the article screen on click; if a page is still loading, it first clears the loading flag
 * and stops the web view.
 */
package net.valtafen.yzmm.activity.knowledge;

import android.view.View;

class ArticleBackClickListener implements View.OnClickListener {
	
	final ArticleDetailActivity activity;
	
	ArticleBackClickListener(ArticleDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if(activity.loading){
			activity.loading = false;
			activity.webView.stopLoading();
		}
		activity.finish();
	}
}
