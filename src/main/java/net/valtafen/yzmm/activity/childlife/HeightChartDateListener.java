/*
 * Month picker callback that reloads heights on each date choice; the chosen date is not passed
 * on, loadHeights gets null.
 */
package net.valtafen.yzmm.activity.childlife;

import java.util.Date;

import net.valtafen.yzmm.adapter.date.MonthAdapter;

class HeightChartDateListener implements MonthAdapter.OnDateSelectListener {
  final ChildLifeHeightChartActivity activity;

  HeightChartDateListener(ChildLifeHeightChartActivity activity) {
    this.activity = activity;
  }

  @Override public void onDateSelected(Date selectedDate) {
    activity.loadHeights(null);
  }
}
