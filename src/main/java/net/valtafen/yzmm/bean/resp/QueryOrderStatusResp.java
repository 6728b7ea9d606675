/*
 * Holds the integer payStatus from queryOrderStatus; its default of 0 cannot be told apart from a
 * sent 0.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 返回: queryOrderStatus
 */
public class QueryOrderStatusResp extends BaseResp {
	private int payStatus;
	public int getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
}
