/*
 * Pages the topic list screen: refresh reloads from maxId 0, and load-more continues from the
 * activity's stored maxId.
 */
package net.valtafen.yzmm.activity.topic;

import net.valtafen.yzmm.view.MyListView;

class TopicListRefreshListener implements MyListView.RefreshListener {
	final TopicListActivity activity;
	
	TopicListRefreshListener(TopicListActivity activity)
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
		// A stored maxId of 0 ends the load-more state without sending a request.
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
