/*
 * Stores the picked date as epoch milliseconds in the activity's payTime, then calls
 * refreshPayTimeText so the shown pay time matches.
 */
package net.valtafen.yzmm.activity.pay.entry;

import java.util.Date;

import net.valtafen.yzmm.dialog.DateSelectDialog.DateSelectListener;

class RecordEndDateListener implements DateSelectListener {

	final AddRecordActivity activity;

	RecordEndDateListener(AddRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date date) {

		// refresh pay time view
		activity.payTime = date.getTime();
		activity.refreshPayTimeText();

	}

}
