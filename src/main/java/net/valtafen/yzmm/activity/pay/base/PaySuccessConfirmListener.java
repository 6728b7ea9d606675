/*
 * Handles the confirm button of the payment-success dialog: it returns RESULT_OK to the caller
 * with the callbackUrl from the stored payOrder reply and closes OrderPayActivity.
 */
package net.valtafen.yzmm.activity.pay.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PaySuccessConfirmListener implements View.OnClickListener {
	final OrderPayActivity activity;
	PaySuccessConfirmListener(OrderPayActivity activity) {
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
