/*
 * Connects NotifyMsgActivity's list gestures to paging. A refresh loads from max id 0, and
 * load-more continues from nextMaxId or, when that is 0, stops at once without a request.
 */
package net.valtafen.yzmm.activity.home;

import net.valtafen.yzmm.view.MyListView;

class NotifyMsgRefreshListener implements MyListView.RefreshListener {
	final NotifyMsgActivity activity;

	NotifyMsgRefreshListener(NotifyMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadMessages(0l);
	}

	@Override
	public void onLoadMore() {
		// load more
		if (activity.nextMaxId == 0) {
			activity.listView.onLoadMoreComplete();
			return;
		}
		activity.loadMessages(activity.nextMaxId);
	}

}
