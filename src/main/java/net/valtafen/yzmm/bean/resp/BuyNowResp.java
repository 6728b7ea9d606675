/*
 * Reply to an immediate-purchase request. It holds the goods title, picture, quantity, postage,
 * the user's coin balance, a VIP flag, a saved address, whether an address is needed, and a list
 * of payment options. It repeats productId, shopGoodsId and goodsNum under the same names that
 * BuyNowReqData and ConfirmNewOrderReqData send. All scalar values are strings, so money, counts
 * and flags are not parsed here.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.ShopGoodsPaymentVo;
import net.valtafen.yzmm.bean.vo.UserAddressVo;

/***
 * 立即购买信息
 *
 *
 */
public class BuyNowResp extends  BaseResp{

	/**
	 * 乐币
	 */
	private String balance;
	/**
	 * 购买数量
	 */
	private String goodsNum;
	/**
	 * 收货地址
	 */
	private UserAddressVo myAddress;
	/**
	 * 是否需要提交收货地址
	 */
	private String needAddress;
	/**
	 * 支付方式
	 */
	private List<ShopGoodsPaymentVo> paymentList;

	/**
	 * 活动id
	 */
	private String productId;

	/**
	 * 商品id
	 */
	private String shopGoodsId;

	/**
	 * 商品名称
	 */
	private String shopGoodsTitle;

	/**
	 * 商品图片地址
	 */
	private String goodsSmallPic;

	/**
	 * vip标识
	 */
	private String vipFlag;

	/**
	 * 邮费
	 */
	private String postage;


	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	/**
	 * Null until set, in which case toString prints null in its place.
	 */
	public UserAddressVo getMyAddress() {
		return myAddress;
	}

	public void setMyAddress(UserAddressVo myAddress) {
		this.myAddress = myAddress;
	}

	/**
	 * A string rather than a boolean. The class does not link it to myAddress, so the two values
	 * have to be read separately.
	 */
	public String getNeedAddress() {
		return needAddress;
	}

	public void setNeedAddress(String needAddress) {
		this.needAddress = needAddress;
	}

	/**
	 * Returns the stored list itself, so any change made through the result also shows up in this
	 * object.
	 */
	public List<ShopGoodsPaymentVo> getPaymentList() {
		return paymentList;
	}

	public void setPaymentList(List<ShopGoodsPaymentVo> paymentList) {
		this.paymentList = paymentList;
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

	public String getShopGoodsTitle() {
		return shopGoodsTitle;
	}

	public void setShopGoodsTitle(String shopGoodsTitle) {
		this.shopGoodsTitle = shopGoodsTitle;
	}

	public String getGoodsSmallPic() {
		return goodsSmallPic;
	}

	public void setGoodsSmallPic(String goodsSmallPic) {
		this.goodsSmallPic = goodsSmallPic;
	}

	public String getVipFlag() {
		return vipFlag;
	}

	public void setVipFlag(String vipFlag) {
		this.vipFlag = vipFlag;
	}

	/**
	 * Postage is text, like the balance, so any total requires parsing first; this class keeps no
	 * computed sum.
	 */
	public String getPostage() {
		return postage;
	}

	public void setPostage(String postage) {
		this.postage = postage;
	}

	@Override
	public String toString() {
		// Prints the balance and IDs first, then the address, payment list, quantity, goods
		// details, VIP flag and postage. The list prints through its own toString.
		return "BuyNowResp{" +
				"balance='" + balance + '\'' +
				", shopGoodsId='" + shopGoodsId + '\'' +
				", productId='" + productId + '\'' +
				", needAddress='" + needAddress + '\'' +
				", myAddress=" + myAddress +
				", paymentList=" + paymentList +
				", goodsNum='" + goodsNum + '\'' +
				", shopGoodsTitle='" + shopGoodsTitle + '\'' +
				", goodsSmallPic='" + goodsSmallPic + '\'' +
				", vipFlag='" + vipFlag + '\'' +
				", postage='" + postage + '\'' +
				'}';
	}
}
