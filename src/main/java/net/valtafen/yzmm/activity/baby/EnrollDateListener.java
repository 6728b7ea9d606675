/*
 * Stores the school entry date chosen in a DatePickerDialog on EditBabyDetailActivity, in the same
 * yyyyMMdd form as the birthday, and shows it formatted.
 */
package net.valtafen.yzmm.activity.baby;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * Writes the picked day of entering school back into EditBabyDetailActivity as yyyyMMdd and shows it.
 */
class EnrollDateListener implements DatePickerDialog.OnDateSetListener {
	final EditBabyDetailActivity activity;

	EnrollDateListener(EditBabyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
		// The month is zero-based, hence the +1; December 1 2019 comes in as 2019, 11, 1 and
		// becomes 20191201.
		activity.inSchoolTime = String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
		activity.inSchoolDateText.setText(YzmmAppUtils.formatDotDate(activity.inSchoolTime));
	}
}
