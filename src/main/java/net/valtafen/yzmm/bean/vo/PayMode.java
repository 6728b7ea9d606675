/*
 * Holds one payment option: a channel code (payCnl), an icon and a display name. It is
 * Serializable and has only plain accessors.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

public class PayMode implements Serializable{

	private String payCnl;
	private String payIcon;
	private String payName;
	
	public String getPayCnl() {
		return payCnl;
	}
	public String getPayIcon() {
		return payIcon;
	}
	public String getPayName() {
		return payName;
	}
	public void setPayCnl(String payCnl) {
		this.payCnl = payCnl;
	}
	public void setPayIcon(String payIcon) {
		this.payIcon = payIcon;
	}
	public void setPayName(String payName) {
		this.payName = payName;
	}
}
