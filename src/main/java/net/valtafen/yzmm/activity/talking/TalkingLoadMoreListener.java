/*
 * Ends a pull-to-refresh at once when the adapter's last message id is 0; otherwise asks the
 * activity to load older messages.
 */
package net.valtafen.yzmm.activity.talking;

import net.valtafen.yzmm.view.MyListView;

class TalkingLoadMoreListener implements MyListView.RefreshListener {
    final TalkingMsgListActivity activity;

    TalkingLoadMoreListener(TalkingMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The activity ends the refresh itself in the other branch, so this branch must end it
        // here or the list would keep showing its refresh state.
        if (activity.adapter.getLastMsgId() == 0L)
            activity.listView.onRefreshComplete();
        else
            activity.loadOlderMessages();
    }

    @Override
    public void onLoadMore() {
    }
};
