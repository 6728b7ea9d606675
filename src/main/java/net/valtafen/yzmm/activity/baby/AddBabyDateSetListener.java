/*
 * Turns a date picked in a DatePickerDialog into a yyyyMMdd birthday string, stores it on the
 * owning AddBabyActivity and shows it there in dotted form through YzmmAppUtils.formatDotDate.
 */
package net.valtafen.yzmm.activity.baby;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import net.valtafen.yzmm.util.YzmmAppUtils;

class AddBabyDateSetListener implements DatePickerDialog.OnDateSetListener {

	final AddBabyActivity activity;

	AddBabyDateSetListener(AddBabyActivity addBabyActivity) {
		activity = addBabyActivity;
	}

	@Override
	public void onDateSet(DatePicker dp, int year, int monthOfYear,
			int dayOfMonth) {
		// Builds a yyyyMMdd string with zero-padded month and day
		String m = (monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1))
				: (monthOfYear + 1) + "";
		String d = dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth + "";
		// monthOfYear is zero-based, hence the +1 above; picking 7 March 2015 arrives as 2015, 2,
		// 7 and becomes "20150307".
		activity.birthday = year + m + d;
		activity.birthdayTextView.setText(YzmmAppUtils
				.formatDotDate(activity.birthday));
	}
}
