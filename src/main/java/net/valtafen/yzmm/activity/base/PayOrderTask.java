/*
 * Opens order payment for the given order id from the web page. It passes WebActivity.idSlot65 as
 * the third argument.
 */
package net.valtafen.yzmm.activity.base;

import net.valtafen.yzmm.activity.pay.base.OrderPayActivity;

/** 网页下单后要求支付：打开订单支付，支付结果的callbackUrl回到本页 */
class PayOrderTask implements Runnable {
	final WebActivity.YZMMObject o;
	private final String orderId;

	PayOrderTask(WebActivity.YZMMObject o, String orderId) {
		this.o = o;
		this.orderId = orderId;
	}

	@Override
	public void run() {
		OrderPayActivity.start2(o.getActivity(), orderId, WebActivity.idSlot65);
	}
}
