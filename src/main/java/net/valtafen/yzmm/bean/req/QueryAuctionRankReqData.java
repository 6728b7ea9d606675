/*
 * Request body for an auction ranking of one goods activity, with an order-type string selecting
 * the sort. It uses the same shopGoodsId field name as OfferAuctionCreditReqData.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 竞价排行榜
 *
 */
public class QueryAuctionRankReqData extends BaseReqData {
	
	/**
	 * 排序
	 */
	private String orderType;
	
	/**
	 * 商品活动id
	 */
	private String shopGoodsId;

	/**
	 * The class defines no set of allowed orderType values; the string is passed on exactly as
	 * set.
	 */
	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getShopGoodsId() {
		return shopGoodsId;
	}

	public void setShopGoodsId(String shopGoodsId) {
		this.shopGoodsId = shopGoodsId;
	}

	@Override
	public String toString() {
		return "QueryAuctionRankReqData{" +
				"orderType='" + orderType + '\'' +
				", shopGoodsId='" + shopGoodsId + '\'' +
				'}';
	}
}
