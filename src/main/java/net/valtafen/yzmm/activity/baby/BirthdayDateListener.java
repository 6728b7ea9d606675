/*
 * Stores the birthday chosen in a DatePickerDialog on EditBabyDetailActivity as a yyyyMMdd string,
 * then shows it through formatDotDate.
 */
package net.valtafen.yzmm.activity.baby;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * Writes the picked birthday back into EditBabyDetailActivity as a yyyyMMdd string and shows it.
 */
class BirthdayDateListener implements DatePickerDialog.OnDateSetListener {
	final EditBabyDetailActivity activity;

	BirthdayDateListener(EditBabyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months start at 0, so 5 March 2018 arrives as 2018, 2, 5 and is stored as
		// 20180305.
		activity.birthday = String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
		activity.birthdayText.setText(YzmmAppUtils.formatDotDate(activity.birthday));
	}
}
