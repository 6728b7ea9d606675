/*
 * Holds one order's id, name, amount and list of PayMode choices on top of BaseResp, with plain
 * accessors and no checks.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.PayMode;

public class QueryOrderInfoResp extends BaseResp {
	
	private String orderId;
	private String orderName;
	private long payAmount;
	private ArrayList<PayMode> payModeList;
	public String getOrderId() {
		return orderId;
	}
	public String getOrderName() {
		return orderName;
	}
	public long getPayAmount() {
		return payAmount;
	}
	public ArrayList<PayMode> getPayModeList() {
		return payModeList;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
	public void setPayAmount(long payAmount) {
		this.payAmount = payAmount;
	}
	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getPayModeList; the field stays null until set.
	 */
	public void setPayModeList(ArrayList<PayMode> payModeList) {
		this.payModeList = payModeList;
	}

	
	
	

}
