/*
 * When a point on the height chart is tapped, takes the record stored as that entry's data and
 * keeps it as the activity's selected item. It then shows that record's height and day in two text
 * views.
 */
package net.valtafen.yzmm.activity.childlife;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.util.Date;

import net.valtafen.yzmm.bean.resp.QueryChildHeightResp;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

class HeightChartSelectListener implements OnChartValueSelectedListener {
  final ChildLifeHeightChartActivity activity;

  HeightChartSelectListener(ChildLifeHeightChartActivity activity) {
    this.activity = activity;
  }

  @Override public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    YzmmAppUtils.writeDebugLog(e + "\n" + dataSetIndex + "\n" + h);
    // Relies on every chart entry carrying a QueryChildHeightResp.Item as its data; the item stays
    // on the activity for later actions.
    activity.selectedItem = (QueryChildHeightResp.Item) e.getData();
    activity.selectedHeightText.setText(activity.selectedItem.getHeight() + "");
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
