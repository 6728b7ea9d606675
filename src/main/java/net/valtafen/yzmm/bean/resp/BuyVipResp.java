/*
 * Reply to buyVip, adding a single orderId to the BaseResp fields.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 返回: buyVip
 */
public class BuyVipResp extends BaseResp {
	private String orderId;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
