/*
 * Retry button on PayPendingActivity's load error view.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * On click it retries the pending list query.
 */
class PayPendingClickListener implements OnClickListener {

	final PayPendingActivity activity;

	PayPendingClickListener(PayPendingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.queryPayPendList();
	}

}
