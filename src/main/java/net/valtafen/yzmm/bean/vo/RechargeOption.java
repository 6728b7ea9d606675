/*
 * One option with an id, a name, a price and a checkFlag that starts false and changes only
 * through setCheckFlag.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 充值/购买选项
 */
public class RechargeOption implements Serializable {
	private String optionId;
	private boolean checkFlag;
	private String optionName;
	/** 价格(分) */
	private String amount;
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
	public String getOptionName() {
		return optionName;
	}
	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}
	/**
	 * Returns the price as fen text; "600" means 6.00 yuan, so parse it and divide by 100 for
	 * display.
	 */
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
}
