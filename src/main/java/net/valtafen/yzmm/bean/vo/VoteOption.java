/*
 * Serializable vote option with a string id, a label and an int optionNum that stays 0 until set;
 * plain getters and setters only.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 投票选项
 */
public class VoteOption implements Serializable {
	private String optionId;
	private String optionName;
	private int optionNum;
	public String getOptionId() {
		return optionId;
	}
	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}
	public String getOptionName() {
		return optionName;
	}
	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}
	public int getOptionNum() {
		return optionNum;
	}
	public void setOptionNum(int optionNum) {
		this.optionNum = optionNum;
	}
}
