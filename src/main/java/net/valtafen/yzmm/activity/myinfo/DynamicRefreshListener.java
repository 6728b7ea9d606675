/*
 * Turns list gestures into DynamicActivity.queryShares calls. Refresh starts from 0, and load-more
 * continues from the activity's maxId, or only stops the indicator when that is 0.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.view.MyListView;

class DynamicRefreshListener implements MyListView.RefreshListener {
	final DynamicActivity activity;

	DynamicRefreshListener(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		this.activity.queryShares(0L);
	}

	@Override
	public void onLoadMore() {
		if (this.activity.maxId == 0L)
			this.activity.listView.stopLoadMore();
		else
			this.activity.queryShares(this.activity.maxId);
	}
}
