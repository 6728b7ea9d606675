/*
 * Pull-to-refresh handler for the child-life list. Refresh loads page 1. Load more requests the
 * page after the current one, so page 2 leads to page 3. While page is 0, load more only ends the
 * load-more indicator.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.view.MyListView;

class ChildLifeRefreshListener implements MyListView.RefreshListener {
    final ChildLifeActivity activity;

    ChildLifeRefreshListener(ChildLifeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPage(1);
    }

    @Override
    public void onLoadMore() {
        if (activity.page == 0) {
            activity.listView.finishLoadMore();
        } else {
            activity.loadPage(activity.page + 1);
        }
    }
}
