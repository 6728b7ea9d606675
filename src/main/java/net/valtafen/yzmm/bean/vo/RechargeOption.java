package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 充值/购买选项
 */
public class RechargeOption implements Serializable {
	private String optionId;
	private boolean checkFlag;
	public String getOptionId() {
		return optionId;
	}
	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}
	public boolean isCheckFlag() {
		return checkFlag;
	}
	public void setCheckFlag(boolean checkFlag) {
		this.checkFlag = checkFlag;
	}
}
