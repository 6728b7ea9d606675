/*
 * Holds the full detail of one order: contact and address, goods, amounts, payment status and
 * shipping. All twenty fields are Strings, money amounts, counts and time included, so any
 * arithmetic or sorting needs parsing and a null check first. No field is computed from the
 * others; for instance, orderAmount is not derived from goodsNum, postage or credit here.
 */
package net.valtafen.yzmm.bean.vo;

/**
 * 订单详情
 */
public class OrderInfoVo {
	private String address;
	/**
	 * balance, credit, creditAmount, moneyPaid and orderAmount are text, and this class fixes no
	 * unit for them, unlike OrderSimple, whose orderAmount is documented in fen.
	 */
	private String balance;
	private String contacts;
	/**
	 * Kept as text, so sorting orders by this field compares strings unless the caller parses
	 * them.
	 */
	private String createTime;
	private String credit;
	private String creditAmount;
	/**
	 * A count held as a String; for example, "2" must be parsed before it can be multiplied by a
	 * price.
	 */
	private String goodsNum;
	private String goodsSmallPic;
	private String mobile;
	private String moneyPaid;
	private String orderAmount;
	private String orderName;
	private String orderSn;
	private String orderTypeName;
	/**
	 * A display name for the payment status, not the integer payStatus that QueryOrderStatusResp
	 * carries.
	 */
	private String payStatusName;
	private String postage;
	private String shippingName;
	/**
	 * The tracking number is a string, so leading zeros and letters are kept as given.
	 */
	private String shippingSn;
	/**
	 * The shipping status is text, so callers compare its string value.
	 */
	private String shippingStatus;
	private String shippingUrl;
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public String getCreditAmount() {
		return creditAmount;
	}
	public void setCreditAmount(String creditAmount) {
		this.creditAmount = creditAmount;
	}
	public String getGoodsNum() {
		return goodsNum;
	}
	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}
	public String getGoodsSmallPic() {
		return goodsSmallPic;
	}
	public void setGoodsSmallPic(String goodsSmallPic) {
		this.goodsSmallPic = goodsSmallPic;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMoneyPaid() {
		return moneyPaid;
	}
	public void setMoneyPaid(String moneyPaid) {
		this.moneyPaid = moneyPaid;
	}
	public String getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public String getOrderName() {
		return orderName;
	}
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
	public String getOrderSn() {
		return orderSn;
	}
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	public String getOrderTypeName() {
		return orderTypeName;
	}
	public void setOrderTypeName(String orderTypeName) {
		this.orderTypeName = orderTypeName;
	}
	public String getPayStatusName() {
		return payStatusName;
	}
	public void setPayStatusName(String payStatusName) {
		this.payStatusName = payStatusName;
	}
	public String getPostage() {
		return postage;
	}
	public void setPostage(String postage) {
		this.postage = postage;
	}
	public String getShippingName() {
		return shippingName;
	}
	public void setShippingName(String shippingName) {
		this.shippingName = shippingName;
	}
	public String getShippingSn() {
		return shippingSn;
	}
	public void setShippingSn(String shippingSn) {
		this.shippingSn = shippingSn;
	}
	public String getShippingStatus() {
		return shippingStatus;
	}
	public void setShippingStatus(String shippingStatus) {
		this.shippingStatus = shippingStatus;
	}
	public String getShippingUrl() {
		return shippingUrl;
	}
	public void setShippingUrl(String shippingUrl) {
		this.shippingUrl = shippingUrl;
	}
}
