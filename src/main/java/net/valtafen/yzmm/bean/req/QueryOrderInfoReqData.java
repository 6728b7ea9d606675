/*
 * Carries the orderId that a queryOrderInfo request refers to, stored unchecked.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryOrderInfo
 */
public class QueryOrderInfoReqData extends BaseReqData {
	private String orderId;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
