/*
 * Month picker callback that reloads weights on each date choice; the chosen date is dropped and
 * loadWeights gets null.
 */
package net.valtafen.yzmm.activity.childlife;

import java.util.Date;

import net.valtafen.yzmm.adapter.date.MonthAdapter;

class WeightChartDateListener implements MonthAdapter.OnDateSelectListener {
  final ChildLifeWeightChartActivity activity;

  WeightChartDateListener(ChildLifeWeightChartActivity activity) {
    this.activity = activity;
  }

  @Override public void onDateSelected(Date selectedDate) {
    activity.loadWeights(null);
  }
}
