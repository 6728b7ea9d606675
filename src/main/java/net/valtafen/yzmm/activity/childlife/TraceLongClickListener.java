/*
 * On a long press on a trace row, reads the trace from the row's tag holder and asks for
 * confirmation; TraceDeleteClickListener carries out the delete.
 */
package net.valtafen.yzmm.activity.childlife;

import android.view.View;

import net.valtafen.yzmm.childlife.LifeTraceItemHolder;
import net.valtafen.yzmm.bean.vo.LifeTrace;
import net.valtafen.yzmm.dialog.ConfirmDialog;

class TraceLongClickListener implements View.OnLongClickListener {
  final ChildLifeHomePageMainActivity activity;

  TraceLongClickListener(ChildLifeHomePageMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View v) {
    // The view's tag must be a LifeTraceItemHolder or the cast fails.
    final LifeTraceItemHolder holder = (LifeTraceItemHolder) v.getTag();
    final LifeTrace trace = holder.getTrace();

    new ConfirmDialog(activity, "删除成长档案",
      " 您是否要删除本条成长档案？", "确定删除",
      new TraceDeleteClickListener(this, trace),
      "我再想想", null).show();
    // Returning false leaves the long press unconsumed.
    return false;
  }
}
