/*
 * Applies a date picked in the dialog to the health screen. It stores the date, shows it with its
 * weekday and queries attendance for that day in compact form.
 */
package net.valtafen.yzmm.activity.listener;

import java.util.Date;

import net.valtafen.yzmm.dialog.DateSelectDialog;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** 时间选择器监听 */
class DatePickedListener implements DateSelectDialog.DateSelectListener {
	final HealthActivity activity;

	DatePickedListener(HealthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date theDate) {
		activity.selectedDate = theDate;
		activity.dateText.setText(YzmmAppUtils.formatDateWithWeekday(theDate));
		activity.queryAttendance(YzmmAppUtils.formatCompactDate(theDate));
	}
}
