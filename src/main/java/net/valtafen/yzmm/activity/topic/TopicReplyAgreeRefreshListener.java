/*
 * Pages the agree list: refresh requests from maxId 0, and load-more continues from the activity's
 * nextMaxId.
 */
package net.valtafen.yzmm.activity.topic;

import net.valtafen.yzmm.view.MyListView;

class TopicReplyAgreeRefreshListener implements MyListView.RefreshListener {
	final TopicReplyAgreeListActivity activity;
	
	TopicReplyAgreeRefreshListener(TopicReplyAgreeListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh()
	{
		this.activity.requestAgreeList(0);
	}

	@Override
	public void onLoadMore()
	{
		// A nextMaxId of 0 ends the load-more state without sending a request.
		if (this.activity.nextMaxId == 0)
		{
			this.activity.listView.onLoadMoreComplete();
		}
		else
		{
			this.activity.requestAgreeList(this.activity.nextMaxId);
		}
	}
}
