/*
 * Holds the shopGoodsId for a queryShopGoodsDetail request, stored as given with no validation.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryShopGoodsDetail
 */
public class QueryShopGoodsDetailReqData extends BaseReqData {
	private String shopGoodsId;
	public String getShopGoodsId() {
		return shopGoodsId;
	}
	public void setShopGoodsId(String shopGoodsId) {
		this.shopGoodsId = shopGoodsId;
	}
}
