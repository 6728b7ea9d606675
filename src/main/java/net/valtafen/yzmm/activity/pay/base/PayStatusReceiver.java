/*
 * Sets OrderPayActivity's payStatusChanged flag on each broadcast it receives; onResume later
 * clears the flag and queries the order status.
 */
package net.valtafen.yzmm.activity.pay.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PayStatusReceiver extends BroadcastReceiver {
	final OrderPayActivity activity;
	PayStatusReceiver(OrderPayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.payStatusChanged = true;
	}
}
