/*
 * Carries the id of the payment being queried.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: parentPayQuery
 */
public class ParentPayQueryReqData extends BaseReqData {
	private String payId;
	public String getPayId() {
		return payId;
	}
	public void setPayId(String payId) {
		this.payId = payId;
	}
}
