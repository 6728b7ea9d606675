/*
 * Click handler that reloads the height data, always passing null, whenever its view is clicked.
 */
package net.valtafen.yzmm.activity.childlife;

import android.view.View;

import java.util.Date;

class HeightChartDateClickListener implements View.OnClickListener {
  final ChildLifeHeightChartActivity activity;

  HeightChartDateClickListener(ChildLifeHeightChartActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.loadHeights(null);
  }
}
