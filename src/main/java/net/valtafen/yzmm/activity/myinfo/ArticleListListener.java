/*
 * Pages the collected-articles tab with queryMyCollectsArticle. Refresh asks from maxId 0 with an
 * ArticleFirstPageCallback, and load-more asks from the tab's maxId with an
 * ArticleNextPageCallback. ArticleTab.handleResult writes that maxId from each successful
 * response.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryInfoByMaxIdReqData;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.view.MyListView;

class ArticleListListener implements MyListView.RefreshListener {
	final MyCollectActivity.ArticleTab tab;

	ArticleListListener(MyCollectActivity.ArticleTab tab) {
		this.tab = tab;
	}

	@Override
	public void onRefresh() {
		QueryInfoByMaxIdReqData reqData = new QueryInfoByMaxIdReqData();
		BaseReq req = new BaseReq("queryMyCollectsArticle", reqData);
		reqData.setMaxId(0L);

		RequestManager.getInstance().sendRequest(this.tab.activity, req, new ArticleFirstPageCallback(this));
	}

	@Override
	public void onLoadMore() {
		// maxId is 0 until a successful result sets it (or a result returns 0), and in that state
		// load-more only stops its indicator.
		if (this.tab.maxId == 0L) {
			this.tab.listView.stopLoadMore();
		} else {
			QueryInfoByMaxIdReqData reqData = new QueryInfoByMaxIdReqData();
			BaseReq req = new BaseReq("queryMyCollectsArticle", reqData);
			reqData.setMaxId(this.tab.maxId);

			RequestManager.getInstance().sendRequest(this.tab.activity, req, new ArticleNextPageCallback(this));
		}
	}
}
