/*
 * Request body for an auction bid: the credit points offered and the goods-activity ID being bid
 * on, both as strings.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 竞价出价
 *
 */
public class OfferAuctionCreditReqData extends BaseReqData {

	/**
	 * 投标信用积分
	 */
	private String credit;
	/**
	 * 商品活动id
	 */
	private String shopGoodsId;

	/**
	 * Credit is kept as text, so "100" and "0100" remain distinct values here.
	 */
	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getShopGoodsId() {
		return shopGoodsId;
	}

	public void setShopGoodsId(String shopGoodsId) {
		this.shopGoodsId = shopGoodsId;
	}

	@Override
	public String toString() {
		return "OfferAuctionCreditReqData{" +
				"credit='" + credit + '\'' +
				", shopGoodsId='" + shopGoodsId + '\'' +
				'}';
	}
}
