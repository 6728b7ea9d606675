/*
 * Carries one goods detail from queryShopGoodsDetail: the ShopGoodsDetailVo itself, plus button
 * status, button text and an order id that travel with it. All four are independent fields, each
 * returned as last set.
 */
package net.valtafen.yzmm.bean.resp;

import net.valtafen.yzmm.bean.vo.ShopGoodsDetailVo;

/**
 * 返回: queryShopGoodsDetail
 */
public class QueryShopGoodsDetailResp extends BaseResp {
	/**
	 * Kept as text, not as a boolean or an enum, so callers compare string values.
	 */
	private String buttonStatus;
	private String buttonText;
	private String orderId;
	private ShopGoodsDetailVo shopGoods;
	public String getButtonStatus() {
		return buttonStatus;
	}
	public void setButtonStatus(String buttonStatus) {
		this.buttonStatus = buttonStatus;
	}
	public String getButtonText() {
		return buttonText;
	}
	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public ShopGoodsDetailVo getShopGoods() {
		return shopGoods;
	}
	public void setShopGoods(ShopGoodsDetailVo shopGoods) {
		this.shopGoods = shopGoods;
	}
}
