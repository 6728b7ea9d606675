/*
 * Posts the article tab's refresh response as ARTICLE_RESULT with payload {tab, response, true}.
 * MyCollectActivity.dispatchMessage unpacks this into ArticleTab.handleResult, where true replaces
 * the list.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class ArticleFirstPageCallback implements ResponseListener {
	final ArticleListListener parent;

	ArticleFirstPageCallback(ArticleListListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		this.parent.tab.activity.sendMessage(MyCollectActivity.ARTICLE_RESULT, new Object[] { this.parent.tab, resp, Boolean.valueOf(true) });
		return false;
	}
}
