/*
 * Click handler that calls the article screen's requestArticleDetail and keeps no state of its
 * own.
 */
package net.valtafen.yzmm.activity.knowledge;

import android.view.View;

class ArticleCommentClickListener implements View.OnClickListener {

	final ArticleDetailActivity activity;
	
	ArticleCommentClickListener(ArticleDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.requestArticleDetail();
	}
}
