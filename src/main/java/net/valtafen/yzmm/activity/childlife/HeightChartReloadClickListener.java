/*
 * Click handler that calls the height chart activity's openInput each time its view is clicked.
 */
package net.valtafen.yzmm.activity.childlife;

import android.view.View;

class HeightChartReloadClickListener implements View.OnClickListener {
  final ChildLifeHeightChartActivity activity;

  HeightChartReloadClickListener(ChildLifeHeightChartActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.openInput();
  }
}
