/*
 * Carries the id of the recharge option picked for a balance recharge.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: balanceRechargeReq
 */
public class BalanceRechargeReqReqData extends BaseReqData {
	private String optionId;
	public String getOptionId() {
		return optionId;
	}
	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}
}
