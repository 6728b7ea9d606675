/*
 * Carries the id of the order whose detail is fetched.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: getOrderDetail
 */
public class GetOrderDetailReqData extends BaseReqData {
	private String orderId;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
