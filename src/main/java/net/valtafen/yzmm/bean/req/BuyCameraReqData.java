/*
 * Carries the id of the chosen camera purchase option.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: buyCamera
 */
public class BuyCameraReqData extends BaseReqData {
	private String optionId;
	public String getOptionId() {
		return optionId;
	}
	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}
}
