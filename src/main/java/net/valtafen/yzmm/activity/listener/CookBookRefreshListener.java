/*
 * Pull-to-refresh for one CookBookActivity.WeekPage: onRefresh builds a queryCookbookByDay request
 * from the page's dateKey and the shared schoolId, then sends it with a handler that reports back
 * to the page; load-more does nothing.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryCookbookByDayReqData;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;

class CookBookRefreshListener implements MyListView.RefreshListener {
	final CookBookActivity.WeekPage refresher;

	CookBookRefreshListener(CookBookActivity.WeekPage wp) {
		this.refresher = wp;
	}

	@Override
	public void onRefresh() {
		QueryCookbookByDayReqData reqData = new QueryCookbookByDayReqData();
		reqData.setDay(refresher.dateKey);
		reqData.setSchoolId(YzmmAppUtils.schoolId);
		BaseReq request = new BaseReq("queryCookbookByDay",reqData);
		// The handler receives this listener and reaches the page and its activity through it.
		RequestManager.getInstance().sendRequest(refresher.activity, request, new CookBookQueryResponseHandler(this));
	}

	@Override
	public void onLoadMore() {
	}
}
