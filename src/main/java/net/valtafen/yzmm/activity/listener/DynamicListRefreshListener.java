/*
 * Drives paging for DynamicActivity: a refresh loads page 1, and load-more asks for pageNo + 1.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.view.MyListView;

class DynamicListRefreshListener implements MyListView.RefreshListener {

	final DynamicActivity activity;

	DynamicListRefreshListener(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadPage(1);
	}

	@Override
	public void onLoadMore() {
		// A pageNo of 0 means there is no further page, so the list is told there is no more data.
		if (activity.pageNo == 0) {
			activity.listView.noMoreData();
		} else {
			activity.loadPage(activity.pageNo + 1);
		}
	}
}
