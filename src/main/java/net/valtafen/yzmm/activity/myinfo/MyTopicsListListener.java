/*
 * Links the topics list's refresh and load-more gestures to the activity's page loader: refresh
 * reloads from id 0, and load-more continues from nextMaxId.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.view.MyListView;

class MyTopicsListListener implements MyListView.RefreshListener {
  final MyTopicsActivity activity;

  MyTopicsListListener(MyTopicsActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onRefresh() {
    activity.loadPage(0L);
  }

  @Override
  public void onLoadMore() {
    // A nextMaxId of 0 means the last page was reached, so only the no-more-data state is shown.
    if (activity.nextMaxId == 0L) {
      activity.listView.setNoMoreData();
    } else {
      activity.loadPage(activity.nextMaxId);
    }
  }

}
