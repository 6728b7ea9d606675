/*
 * Handles the "重新查询" button of the pending-status dialog by sending one more order status query.
 */
package net.valtafen.yzmm.activity.pay.base;

import android.view.View;

class RetryQueryListener implements View.OnClickListener {
	final OrderPayActivity activity;
	RetryQueryListener(OrderPayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.requestOrderStatus();
	}
}
