/*
 * Drives paging for CreditListActivity: a refresh loads from id 0, and load-more continues from
 * maxId.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.view.MyListView;

class CreditListRefreshListener implements MyListView.RefreshListener {

	final CreditListActivity activity;

	CreditListRefreshListener(CreditListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadCredits(0);
	}

	@Override
	public void onLoadMore() {
		// A maxId of 0 means there is no further page, so the list is told there is no more data
		// and nothing reloads from the start.
		if (activity.maxId == 0) {
			activity.listView.noMoreData();
		} else {
			activity.loadCredits(activity.maxId);
		}
	}
}
