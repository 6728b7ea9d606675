/*
 * Click handler that reloads records, passing along the activity's current loadMore flag.
 */
package net.valtafen.yzmm.activity.childlife;

import android.view.View;

class PicsSaveClickListener implements View.OnClickListener {
  final ChildLifePicsActivity activity;

  PicsSaveClickListener(ChildLifePicsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadRecords(activity.loadMore);
  }
}
