/*
 * Posts the article tab's load-more response as ARTICLE_RESULT with false in the payload, which
 * ArticleTab.handleResult takes as an append to the existing list.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class ArticleNextPageCallback implements ResponseListener {
	final ArticleListListener parent;

	ArticleNextPageCallback(ArticleListListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		this.parent.tab.activity.sendMessage(MyCollectActivity.ARTICLE_RESULT, new Object[] { this.parent.tab, resp, Boolean.valueOf(false) });
		return false;
	}
}
