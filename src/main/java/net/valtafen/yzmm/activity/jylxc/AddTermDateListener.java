/*
 * Takes the date picked in DateSelectDialog and stores it as the activity's start or end date,
 * chosen by the activity's pickingStart flag, then shows that date with its weekday in the
 * matching label.
 */
package net.valtafen.yzmm.activity.jylxc;

import java.util.Date;

import net.valtafen.yzmm.dialog.DateSelectDialog;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * @Description 作业日期选择监听器
 */
class AddTermDateListener implements DateSelectDialog.DateSelectListener {

	private final AddContactTermActivity activity;

	AddTermDateListener(AddContactTermActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date date) {
		if (this.activity.pickingStart) {
			this.activity.startDate = date;
			this.activity.startTimeText.setText(YzmmAppUtils
					.formatDateWithWeekday(date));
		} else {
			this.activity.endDate = date;
			this.activity.endTimeText.setText(YzmmAppUtils
					.formatDateWithWeekday(date));
		}
	}

}
