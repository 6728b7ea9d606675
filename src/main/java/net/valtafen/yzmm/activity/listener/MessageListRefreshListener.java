/*
 * Pull-to-refresh handler for the message list. Refresh loads page 1, and load more loads
 * currentPage + 1. The response callbacks set currentPage to 1 or increase it, never to 0. While
 * it is 0, load more only stops its indicator.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.view.MyListView;

class MessageListRefreshListener implements MyListView.RefreshListener {
    final MessageListActivity activity;

    MessageListRefreshListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadStraight(1);
    }

    @Override
    public void onLoadMore() {
        if (activity.currentPage == 0) {
            activity.listView.finishLoadMore();
        } else {
            activity.loadStraight(activity.
                    currentPage + 1);
        }
    }
}
