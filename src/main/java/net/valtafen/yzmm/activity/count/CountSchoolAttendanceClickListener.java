package net.valtafen.yzmm.activity.count;

import android.view.View;

/**
 * Retry handler that reloads the given CountSchoolAttendanceActivity by calling its countSchoolAttendance.
 */
class CountSchoolAttendanceClickListener implements View.OnClickListener {
	final CountSchoolAttendanceActivity activity;

	CountSchoolAttendanceClickListener(CountSchoolAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.countSchoolAttendance();
	}

}
