/*
 * Handles refresh and load-more on the reply screen: refresh calls loadReplies(true). Load-more
 * calls loadReplies(false) unless the adapter's minimum reply id is 0, in which case it only stops
 * the load-more indicator.
 */
package net.valtafen.yzmm.activity.knowledge;

import net.valtafen.yzmm.view.MyListView;

class ReplyListLoadListener implements MyListView.RefreshListener {

	final ArticleReplyActivity activity;
	
	ReplyListLoadListener(ArticleReplyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.loadReplies(true);
	}

	@Override
	public void onLoadMore() {
		if (activity.adapter.getMinReplyId() == 0L) {
			activity.listView.stopLoadMore();
		} else {
			activity.loadReplies(false);
		}
	}
}
