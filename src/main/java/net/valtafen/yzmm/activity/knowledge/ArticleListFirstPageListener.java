/*
 * Response callback for a first-page article list request: it posts the response to the knowledge
 * screen as ARTICLE_LIST_MSG, with the owning tab and a true flag that marks the first page.
 */
package net.valtafen.yzmm.activity.knowledge;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class ArticleListFirstPageListener implements ResponseListener {
	
	final ArticleListLoadListener parent;
	
	ArticleListFirstPageListener(ArticleListLoadListener parent){
		this.parent = parent;
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		parent.listHolder.activity.sendMessage(KnowledgeActivity.ARTICLE_LIST_MSG, parent.listHolder, resp, true);
		return false;
	}

}
