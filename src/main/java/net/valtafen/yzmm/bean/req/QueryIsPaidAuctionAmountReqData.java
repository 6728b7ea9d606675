/*
 * Holds the shopGoodsId for a queryIsPaidAuctionAmount request, the same single field that
 * QueryShopGoodsDetailReqData carries.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryIsPaidAuctionAmount
 */
public class QueryIsPaidAuctionAmountReqData extends BaseReqData {
	private String shopGoodsId;
	public String getShopGoodsId() {
		return shopGoodsId;
	}
	public void setShopGoodsId(String shopGoodsId) {
		this.shopGoodsId = shopGoodsId;
	}
}
