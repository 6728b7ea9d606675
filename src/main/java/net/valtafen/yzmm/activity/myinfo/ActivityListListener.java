/*
 * Pages the all-activities list with the queryAllActivityList request. A refresh asks from maxId
 * 0, and load-more asks from the page's stored maxId. Each request goes through RequestManager
 * with its own callback, and the callbacks report back with a flag that tells the first page from
 * a later page.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryInfoByMaxIdReqData;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.view.MyListView;

class ActivityListListener implements MyListView.RefreshListener {
	final MyActsActivity.AllActsPage allActsPage;

	ActivityListListener(MyActsActivity.AllActsPage allActsPage) {
		this.allActsPage = allActsPage;
	}

	@Override
	public void onRefresh() {
		QueryInfoByMaxIdReqData reqObj = new QueryInfoByMaxIdReqData();
		BaseReq req = new BaseReq("queryAllActivityList", reqObj);
		reqObj.setMaxId(0L);
		RequestManager.getInstance().sendRequest(this.allActsPage.activity, req, new ActivityFirstPageCallback(this));
	}

	@Override
	public void onLoadMore() {
		// With maxId at 0 there is no cursor to continue from, so the load-more indicator is
		// stopped and no request is sent.
		if (this.allActsPage.maxId == 0L) {
			this.allActsPage.listView.stopLoadMore();
		} else {
			QueryInfoByMaxIdReqData reqObj = new QueryInfoByMaxIdReqData();
			BaseReq req = new BaseReq("queryAllActivityList", reqObj);
			reqObj.setMaxId(this.allActsPage.maxId);
			RequestManager.getInstance().sendRequest(this.allActsPage.activity, req, new ActivityNextPageCallback(this));
		}
	}
}
