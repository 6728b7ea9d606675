/*
 * Pages the user topic list: refresh reloads from maxId 0, and load-more continues from the
 * activity's nextMaxId.
 */
package net.valtafen.yzmm.activity.topic;

import net.valtafen.yzmm.view.MyListView;

class UserTopicRefreshListener implements MyListView.RefreshListener {
	final UserTopicListActivity activity;
	
	UserTopicRefreshListener(UserTopicListActivity activity)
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
		// A nextMaxId of 0, as the last response gave, ends load-more with no request.
		if(this.activity.nextMaxId == 0)
		{
			this.activity.listView.onLoadMoreComplete();
		}
		else
		{
			this.activity.loadTopics(this.activity.nextMaxId);
		}
	}
}
