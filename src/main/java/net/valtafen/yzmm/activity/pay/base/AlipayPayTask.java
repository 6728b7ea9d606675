/*
 * Runs on the thread OrderPayActivity.startAlipay creates, hands payInfo to the Alipay SDK object
 * and posts the string it returns to the activity under idSlot54 for dispatchMessage.
 */
package net.valtafen.yzmm.activity.pay.base;

class AlipayPayTask implements Runnable {
	final OrderPayActivity activity;
    private final String payInfo;

    AlipayPayTask(OrderPayActivity activity, String payInfo) {
    	this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        com.alipay.sdk.app.b alipay = new com.alipay.sdk.app.b(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.a(payInfo, true);

        activity.sendMessage(activity.idSlot54, new Object[] { result });
    }
}
