/*
 * Retry button on PayRecordListActivity's load error view.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * On click it retries the record list query.
 */
class PayRecordListClickListener implements OnClickListener {

	final PayRecordListActivity activity;

	PayRecordListClickListener(PayRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.queryChildPayList();
	}

}
