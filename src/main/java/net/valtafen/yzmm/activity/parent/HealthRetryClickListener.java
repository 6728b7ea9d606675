/*
 * The retry action for the health screen's load error view: a click runs the attendance query
 * again, which shows the loading state once more.
 */
package net.valtafen.yzmm.activity.parent;

import android.view.View;

class HealthRetryClickListener implements View.OnClickListener {
  final ChildHealthActivity activity;

  HealthRetryClickListener(ChildHealthActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.queryParentsAttendance();
  }

}
