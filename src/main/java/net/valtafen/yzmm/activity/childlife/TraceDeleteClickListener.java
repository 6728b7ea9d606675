/*
 * Confirm-button handler for deleting one trace: it shows a notice on the home page activity
 * reached through its owner, then deletes the trace by id.
 */
package net.valtafen.yzmm.activity.childlife;

import android.view.View;

import net.valtafen.yzmm.bean.vo.LifeTrace;

class TraceDeleteClickListener implements View.OnClickListener {
  final TraceLongClickListener owner;
  private final LifeTrace trace;

  TraceDeleteClickListener(
    TraceLongClickListener owner,
    LifeTrace trace) {
    this.owner = owner;
    this.trace = trace;
  }

  @Override
  public void onClick(View v) {
    owner.activity.sendNoticeMessage("正在删除成长档案......");
    owner.activity.deleteTrace(trace.getTraceId());
  }
}
