/*
 * Sends an order id together with an address id, to change which address the order uses.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: editOrder
 */
public class EditOrderReqData extends BaseReqData {
	private String addressId;
	private String orderId;
	public String getAddressId() {
		return addressId;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
