/*
 * Carries the id of the membership option the user picked to buy.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: buyVip
 */
public class BuyVipReqData extends BaseReqData {
	private String optionId;
	public String getOptionId() {
		return optionId;
	}
	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}
}
