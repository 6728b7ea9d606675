/*
 * One row in an order list: id, name, thumbnail, amount, payment-status name and creation time,
 * all Strings stored and returned as given.
 */
package net.valtafen.yzmm.bean.vo;

/**
 * 订单列表中的一项
 */
public class OrderSimple {
	private String orderId;
	private String orderName;
	private String goodsSmallPic;
	/** 订单金额(分) */
	private String orderAmount;
	private String payStatusName;
	private String createTime;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderName() {
		return orderName;
	}
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
	public String getGoodsSmallPic() {
		return goodsSmallPic;
	}
	public void setGoodsSmallPic(String goodsSmallPic) {
		this.goodsSmallPic = goodsSmallPic;
	}
	/**
	 * Returns the fen amount as text. For example, "1990" stands for 19.90 yuan, so divide by 100
	 * after parsing to show yuan.
	 */
	public String getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public String getPayStatusName() {
		return payStatusName;
	}
	public void setPayStatusName(String payStatusName) {
		this.payStatusName = payStatusName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
