/*
 * Stores the picked date as epoch milliseconds in the activity's payExpTime, then calls
 * refreshExpTimeText to redraw that text.
 */
package net.valtafen.yzmm.activity.pay.entry;

import java.util.Date;

import net.valtafen.yzmm.dialog.DateSelectDialog.DateSelectListener;

class RecordStartDateListener implements DateSelectListener {

	final AddRecordActivity activity;

	RecordStartDateListener(AddRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date date) {

		// refresh exp time view
		activity.payExpTime = date.getTime();
		activity.refreshExpTimeText();

	}

}
