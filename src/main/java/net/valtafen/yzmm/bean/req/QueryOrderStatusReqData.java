/*
 * Carries the orderId for a queryOrderStatus request; it has the same shape as
 * QueryOrderInfoReqData.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryOrderStatus
 */
public class QueryOrderStatusReqData extends BaseReqData {
	private String orderId;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
