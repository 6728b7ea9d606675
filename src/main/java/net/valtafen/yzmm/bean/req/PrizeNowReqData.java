/*
 * Carries the shop goods id the prizeNow request acts on.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: prizeNow
 */
public class PrizeNowReqData extends BaseReqData {
	private String shopGoodsId;
	public String getShopGoodsId() {
		return shopGoodsId;
	}
	public void setShopGoodsId(String shopGoodsId) {
		this.shopGoodsId = shopGoodsId;
	}
}
