/*
 * Click handler that asks the weight chart activity to delete a weight record each time its view
 * is clicked.
 */
package net.valtafen.yzmm.activity.childlife;

import android.view.View;

class WeightChartRefreshClickListener implements View.OnClickListener {
  final ChildLifeWeightChartActivity activity;

  WeightChartRefreshClickListener(ChildLifeWeightChartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.deleteWeight();
  }
}
