/*
 * Click handler that opens PayRecordDetailActivity's expiry date picker.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * "设置" of the missing-expiry prompt: opens the expiry date picker.
 */
class PayRecordDetailClickListener implements OnClickListener {

	final PayRecordDetailActivity activity;

	PayRecordDetailClickListener(PayRecordDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showExpTimePicker();
	}

}
