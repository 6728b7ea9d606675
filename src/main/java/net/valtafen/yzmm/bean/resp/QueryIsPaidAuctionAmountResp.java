/*
 * Holds the isPaid value from queryIsPaidAuctionAmount as a string rather than a boolean, so
 * callers compare text.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 返回: queryIsPaidAuctionAmount
 */
public class QueryIsPaidAuctionAmountResp extends BaseResp {
	private String isPaid;
	public String getIsPaid() {
		return isPaid;
	}
	public void setIsPaid(String isPaid) {
		this.isPaid = isPaid;
	}
}
