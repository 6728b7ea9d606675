/*
 * Pages the collected-specials tab with queryMyCollectsSpecial. Refresh sends maxId 0 with a
 * SpecialFirstPageCallback, and load-more sends the tab's stored maxId with a
 * CollectRefreshCallback. SpecialTab.handleResult updates that maxId from each successful
 * response.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryInfoByMaxIdReqData;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.view.MyListView;

class SpecialListListener implements MyListView.RefreshListener {
	final MyCollectActivity.SpecialTab tab;

	SpecialListListener(MyCollectActivity.SpecialTab tab) {
		this.tab = tab;
	}

	@Override
	public void onRefresh() {
		QueryInfoByMaxIdReqData reqData = new QueryInfoByMaxIdReqData();
		BaseReq req = new BaseReq("queryMyCollectsSpecial", reqData);
		reqData.setMaxId(0L);

		RequestManager.getInstance().sendRequest(this.tab.activity, req, new SpecialFirstPageCallback(this));
	}

	@Override
	public void onLoadMore() {
		// A maxId of 0 gives no cursor to continue from, so load-more only stops its indicator and
		// sends nothing.
		if (this.tab.maxId == 0L) {
			this.tab.listView.stopLoadMore();
		} else {
			QueryInfoByMaxIdReqData reqData = new QueryInfoByMaxIdReqData();
			BaseReq req = new BaseReq("queryMyCollectsSpecial", reqData);
			reqData.setMaxId(this.tab.maxId);

			RequestManager.getInstance().sendRequest(this.tab.activity, req, new CollectRefreshCallback(this));
		}
	}
}
