/*
 * Carries the order id returned by createAuctionAmountOrder, alongside the fields inherited from
 * BaseResp.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 返回: createAuctionAmountOrder
 */
public class CreateAuctionAmountOrderResp extends BaseResp {
	private String orderId;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
