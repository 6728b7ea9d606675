/*
 * Refresh handler that queries attendance with a null date, leaving the choice of day to the
 * activity's queryAttendance.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

/** 刷新 */
class HealthRefreshClickListener implements View.OnClickListener {
	final HealthActivity activity;

	HealthRefreshClickListener(HealthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.queryAttendance(null);
	}
}
