/*
 * Pull-to-refresh handler for the straight-group list. Refresh loads page 1, and load more loads
 * currentPage + 1. The response callbacks only set currentPage to 1 or increase it. While it is 0,
 * load more just stops its indicator.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.view.MyListView;

class StraightGroupRefreshListener implements MyListView.RefreshListener {
    final StraightGroupActivity activity;

    StraightGroupRefreshListener(StraightGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPage(1);
    }

    @Override
    public void onLoadMore() {
        if (activity.currentPage == 0) {
            activity.listView.finishLoadMore();
        } else {
            activity.loadPage(activity.currentPage + 1);
        }
    }
}
