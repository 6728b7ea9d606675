/*
 * Click handler that asks the height chart activity to delete a height record each time its view
 * is clicked.
 */
package net.valtafen.yzmm.activity.childlife;

import android.view.View;

class HeightChartRefreshClickListener implements View.OnClickListener {
  final ChildLifeHeightChartActivity activity;

  HeightChartRefreshClickListener(ChildLifeHeightChartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.deleteHeight();
  }
}
