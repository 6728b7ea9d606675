/*
 * Pages the reply list by page number: refresh loads page 1, and load-more asks for the page after
 * loadedPageNo.
 */
package net.valtafen.yzmm.activity.topic;

import net.valtafen.yzmm.view.MyListView;

class TopicDetailRefreshListener implements MyListView.RefreshListener {
	final TopicDetailActivity activity;
	
	TopicDetailRefreshListener(TopicDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		this.activity.loadReplies(1);
	}

	@Override
	public void onLoadMore()
	{
		// A loadedPageNo of 0 ends load-more with no request; with page 3 loaded, the next request
		// is for page 4.
		if (this.activity.loadedPageNo == 0)
		{
			this.activity.listView.onLoadMoreComplete();
		}
		else
		{
			this.activity.loadReplies(this.activity.loadedPageNo + 1);
		}
	}
}
