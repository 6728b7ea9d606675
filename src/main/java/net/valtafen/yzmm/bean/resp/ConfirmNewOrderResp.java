/*
 * Reply to placing an order: the new order's ID and its payment status, both as strings.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 确认下单
 *
 */
public class ConfirmNewOrderResp extends BaseResp{

	/**
	 * 订单的ID
	 */
	private String orderId;

	/**
	 * 订单的支付状态
	 */
	private String orderPaystatus;


	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * This class defines no status values, so the status can only be compared as a string.
	 */
	public String getOrderPaystatus() {
		return orderPaystatus;
	}

	public void setOrderPaystatus(String orderPaystatus) {
		this.orderPaystatus = orderPaystatus;
	}

	@Override
	public String toString() {
		return "ConfirmNewOrderResp{" +
				"orderId='" + orderId + '\'' +
				", orderPaystatus='" + orderPaystatus + '\'' +
				'}';
	}
}
