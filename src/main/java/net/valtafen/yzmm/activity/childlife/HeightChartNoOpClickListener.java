/*
 * Click handler whose onClick body is empty, so clicks on the view it is set on change nothing.
 */
package net.valtafen.yzmm.activity.childlife;

import android.view.View;

class HeightChartNoOpClickListener implements View.OnClickListener {
  final ChildLifeHeightChartActivity activity;

  HeightChartNoOpClickListener(ChildLifeHeightChartActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {

  }
}
