/*
 * Reply to buyCamera, adding an orderId string to the common BaseResp fields.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 返回: buyCamera
 */
public class BuyCameraResp extends BaseResp {
	private String orderId;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
