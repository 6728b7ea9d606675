/*
 * Passes the order string kept since construction, with true, to method a of an SDK object built
 * on the activity. It then sends the returned string to the activity under the PAY_RESULT code.
 */
package net.valtafen.yzmm.activity.pay.parent;

class PayTaskRunnable implements Runnable{

	private final String orderInfo;
	final ParentPayInfoActivity activity;
	PayTaskRunnable(ParentPayInfoActivity activity,String orderInfo){
		this.activity=activity;
		this.orderInfo=orderInfo;
	}
	@Override
	public void run() {
    	// 构造支付任务对象
		com.alipay.sdk.app.b alipay = new com.alipay.sdk.app.b(activity);
    	// 调用支付接口，获取支付结果
    	String result = alipay.a(orderInfo, true);
		activity.sendMessage(ParentPayInfoActivity.PAY_RESULT, result);
	}

}
