/*
 * Request body that places an order. It carries the same quantity, goods ID and activity ID fields
 * as BuyNowReqData and adds an address ID, a payment-method ID and a coin-use value. Every field
 * is a plain String that is stored as given, with no checks.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 确认下单
 *
 *
 */
public class ConfirmNewOrderReqData extends BaseReqData{

	/**
	 * 地址ID
	 */
	private String addressId;
	
	/**
	 * 购买数量
	 */
	private String goodsNum;

	/**
	 * 活动ID  
	 */
	private String productId;

	/**
	 * 商品ID
	 */
	private String shopGoodsId;


	/**
	 * 支付方式 (shop_goods_payment_list返回数据ID)
	 */
	private String shopGoodsPaymentId;

	/**
	 * 使用乐币
	 */
	private String useBalance;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getShopGoodsId() {
		return shopGoodsId;
	}

	public void setShopGoodsId(String shopGoodsId) {
		this.shopGoodsId = shopGoodsId;
	}

	/**
	 * Holds an ID drawn from the shop_goods_payment_list data, per the field comment, rather than
	 * a payment name.
	 */
	public String getShopGoodsPaymentId() {
		return shopGoodsPaymentId;
	}

	public void setShopGoodsPaymentId(String shopGoodsPaymentId) {
		this.shopGoodsPaymentId = shopGoodsPaymentId;
	}

	public String getUseBalance() {
		return useBalance;
	}

	public void setUseBalance(String useBalance) {
		this.useBalance = useBalance;
	}

	@Override
	public String toString() {
		// Lists all six fields in an order different from their declaration; each is quoted, so an
		// unset field prints as 'null'.
		return "ConfirmNewOrderReqData{" +
				"addressId='" + addressId + '\'' +
				", shopGoodsId='" + shopGoodsId + '\'' +
				", productId='" + productId + '\'' +
				", useBalance='" + useBalance + '\'' +
				", shopGoodsPaymentId='" + shopGoodsPaymentId + '\'' +
				", goodsNum='" + goodsNum + '\'' +
				'}';
	}
}
