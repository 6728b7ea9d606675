/*
 * Request body for an immediate purchase: a quantity, a goods ID and an activity ID, all kept as
 * strings. The same three field names appear again in ConfirmNewOrderReqData.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 立即购买
 *
 */
public class BuyNowReqData extends BaseReqData{

	/**
	 * 购买数量
	 */
	private String goodsNum;

	/**
	 * 商品ID
	 */
	private String shopGoodsId;
	
	/**
	 * 活动ID 
	 */
	private String productId;

	public String getShopGoodsId() {
		return shopGoodsId;
	}

	public void setShopGoodsId(String shopGoodsId) {
		this.shopGoodsId = shopGoodsId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * The quantity is text, so a value such as "2" is stored unchanged and nothing in this class
	 * rejects zero or negative counts.
	 */
	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	@Override
	public String toString() {
		return "BuyNowReqData{" +
				"goodsNum='" + goodsNum + '\'' +
				", shopGoodsId='" + shopGoodsId + '\'' +
				", productId='" + productId + '\'' +
				'}';
	}
}
