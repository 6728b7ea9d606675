/*
 * Response callback for a load-more article list request: it posts the response to the knowledge
 * screen as ARTICLE_LIST_MSG with the owning tab and a false flag, which tells it apart from a
 * first-page reply.
 */
package net.valtafen.yzmm.activity.knowledge;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class ArticleListNextPageListener implements ResponseListener {

	final ArticleListLoadListener parent;
	
	ArticleListNextPageListener(ArticleListLoadListener parent){
		this.parent = parent;
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		parent.listHolder.activity.sendMessage(KnowledgeActivity.ARTICLE_LIST_MSG, parent.listHolder, resp, false);
		return false;
	}

}
