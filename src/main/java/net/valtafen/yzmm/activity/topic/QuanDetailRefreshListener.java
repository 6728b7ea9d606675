/*
 * Pages the detail screen's topic list: pull-to-refresh reloads from maxId 0, and load-more
 * continues from the activity's stored maxId.
 */
package net.valtafen.yzmm.activity.topic;

import net.valtafen.yzmm.view.MyListView;

class QuanDetailRefreshListener implements MyListView.RefreshListener {
	final QuanDetailActivity activity;
	
	QuanDetailRefreshListener(QuanDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh()
	{
		this.activity.loadTopics(0);
	}

	@Override
	public void onLoadMore()
	{
		// A stored maxId of 0 ends the load-more state without sending any request.
		if (this.activity.maxId == 0)
		{
			this.activity.listView.onLoadMoreComplete();
		}
		else
		{
			this.activity.loadTopics(this.activity.maxId);
		}
	}
}
