/*
 * Applies a date picked on the pay record detail screen.
 */
package net.valtafen.yzmm.activity.pay.entry;

import java.util.Date;

import net.valtafen.yzmm.dialog.DateSelectDialog.DateSelectListener;

/**
 * Keeps the picked date as the new expiry (epoch milliseconds), refreshes its text and sends it.
 */
class PayRecordDetailDateListener implements DateSelectListener {

	final PayRecordDetailActivity activity;

	PayRecordDetailDateListener(PayRecordDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date date) {
		activity.newExpTime = date.getTime();
		// The value is stored and marked as edited before the view is refreshed and the change is
		// sent, so both steps see the new expiry.
		activity.expTimeEdited = true;
		activity.refreshExpTimeView();
		activity.modifyPayInfo();
	}

}
