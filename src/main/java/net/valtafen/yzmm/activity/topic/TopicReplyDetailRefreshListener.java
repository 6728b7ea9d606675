/*
 * Refresh reloads the whole reply detail, while load-more fetches the comments after
 * lastCommentId.
 */
package net.valtafen.yzmm.activity.topic;

import net.valtafen.yzmm.view.MyListView;

class TopicReplyDetailRefreshListener implements MyListView.RefreshListener {
	final TopicReplyDetailActivity activity;
	
	TopicReplyDetailRefreshListener(TopicReplyDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		this.activity.loadReplyDetail();
	}

	@Override
	public void onLoadMore()
	{
		// A lastCommentId of 0 ends the load-more state with no request.
		if (this.activity.lastCommentId == 0)
		{
			this.activity.listView.onLoadMoreComplete();
		}
		else
		{
			this.activity.loadComments(this.activity.lastCommentId);
		}
	}
}
