/*
 * Connects the list's pull-to-refresh and load-more gestures to trace loading.
 */
package net.valtafen.yzmm.activity.childlife;

import net.valtafen.yzmm.view.MyListView;

class LifeTraceListRefreshListener implements MyListView.RefreshListener {
  final LifeTraceListActivity activity;

  LifeTraceListRefreshListener(LifeTraceListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.loadLifeTrace(true);
  }

  @Override
  public void onLoadMore() {
    // A last id of 0 is taken to mean nothing more to page in, so the list is told to stop rather
    // than queried again.
    if (activity.adapter.getLastId() == 0) {
      activity.listView.noMoreData();
    } else {
      activity.loadLifeTrace(false);
    }

  }
}
