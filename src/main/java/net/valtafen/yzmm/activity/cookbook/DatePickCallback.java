/*
 * Applies a date chosen in the date dialog to EditCookBookActivity: it updates the shown label,
 * the stored date and the day key, then reloads the list.
 */
package net.valtafen.yzmm.activity.cookbook;

import java.util.Date;

import net.valtafen.yzmm.dialog.DateSelectDialog;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

class DatePickCallback implements DateSelectDialog.DateSelectListener {
	final EditCookBookActivity activity;
	
	DatePickCallback(EditCookBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDateSelected(Date date) {
		activity.dateView.setText(YzmmAppUtils.formatDateWithWeekday(date));
		activity.selectedDate = date;
		// Same yyyyMMdd key that loadCookbook sends as the day.
		activity.dateText = DateUtils.formatDate(date, "yyyyMMdd");
		activity.cookbookList.refresh();
	}

}
