/*
 * Click handler that calls the pics activity's deleteSelectedRecords each time its view is
 * clicked.
 */
package net.valtafen.yzmm.activity.childlife;

import android.view.View;

class PicsBackClickListener implements View.OnClickListener {
  final ChildLifePicsActivity activity;

  PicsBackClickListener(ChildLifePicsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.deleteSelectedRecords();
  }
}
