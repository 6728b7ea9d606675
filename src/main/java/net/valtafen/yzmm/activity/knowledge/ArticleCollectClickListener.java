package net.valtafen.yzmm.activity.knowledge;

import android.view.View;

class ArticleCollectClickListener implements View.OnClickListener {

	final ArticleDetailActivity activity;
	
	ArticleCollectClickListener(ArticleDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		// This is the collect button, but it calls getWapToken.
		activity.getWapToken();
	}
}
