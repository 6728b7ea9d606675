/*
 * When a point on the weight chart is tapped, takes the record stored as that entry's data and
 * keeps it as the activity's selected item. It then shows that record's weight and day in two text
 * views.
 */
package net.valtafen.yzmm.activity.childlife;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.util.Date;

import net.valtafen.yzmm.bean.resp.QueryChildWeightResp;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

class WeightChartSelectListener implements OnChartValueSelectedListener {
  final ChildLifeWeightChartActivity activity;

  WeightChartSelectListener(ChildLifeWeightChartActivity activity) {
    this.activity = activity;
  }

  @Override public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    YzmmAppUtils.writeDebugLog(e + "\n" + dataSetIndex + "\n" + h);
    // Relies on every chart entry carrying a QueryChildWeightResp.Item as its data; the item stays
    // on the activity for later actions.
    activity.selectedItem = (QueryChildWeightResp.Item) e.getData();
    activity.selectedWeightText.setText(activity.selectedItem.getWeight() + "");
    // createTime is read as epoch milliseconds and shown as month/day, e.g. a record from 7 March
    // shows 03/07.
    activity.selectedDayText.setText(
      DateUtils.formatDate(new Date(activity.selectedItem.getCreateTime()), "MM/dd"));
  }

  /**
   * Losing the selection leaves the last shown values in place.
   */
  @Override public void onNothingSelected() {

  }
}
