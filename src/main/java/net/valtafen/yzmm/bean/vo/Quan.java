/*
 * Carries one quan's id, name, icon URL and join flag through getters and setters, with no other
 * logic.
 */
package net.valtafen.yzmm.bean.vo;

public class Quan {
	private long quanId;
	private String quanName;
	private String iconUrl;
	
	/**
	 * An int that stays 0 until setJoinFlag is called, and its range is not checked.
	 */
	private int joinFlag;

	public long getQuanId() {
		return quanId;
	}

	public String getQuanName() {
		return quanName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setQuanId(long quanId) {
		this.quanId = quanId;
	}

	public void setQuanName(String quanName) {
		this.quanName = quanName;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public int getJoinFlag() {
		return joinFlag;
	}

	public void setJoinFlag(int joinFlag) {
		this.joinFlag = joinFlag;
	}

	

}
