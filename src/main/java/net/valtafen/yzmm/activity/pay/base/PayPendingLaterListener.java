/*
 * Handles the "稍后查询" button of the pending-status dialog: it returns RESULT_OK with the
 * callbackUrl from the stored payOrder reply and closes OrderPayActivity without querying again.
 */
package net.valtafen.yzmm.activity.pay.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PayPendingLaterListener implements View.OnClickListener {
	final OrderPayActivity activity;
	PayPendingLaterListener(OrderPayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.setResult(Activity.RESULT_OK, new Intent()
				.putExtra("callbackUrl",
						activity.payOrderResult.getCallbackUrl()));
		activity.finish();
	}
}
