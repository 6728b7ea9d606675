/*
 * Per-row click handler holding one trace: a click records its id as the activity's selected
 * trace, then deletes that trace.
 */
package net.valtafen.yzmm.activity.childlife;

import android.view.View;

import net.valtafen.yzmm.bean.vo.LifeTrace;

class LifeTraceClickListener implements View.OnClickListener {
  final LifeTraceListActivity activity;
  private final LifeTrace trace;

  LifeTraceClickListener(LifeTraceListActivity activity, LifeTrace trace) {
    this.activity = activity;
    this.trace = trace;
  }

  @Override
  public void onClick(View v) {
    activity.selectedTraceId = trace.getTraceId();
    activity.deleteTrace(activity.selectedTraceId);
  }
}
