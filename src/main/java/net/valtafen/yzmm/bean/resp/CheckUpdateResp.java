/*
 * Reply to checkUpdate carrying four version strings: verName, verDesc, verType and verUrl.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 返回: checkUpdate
 */
public class CheckUpdateResp extends BaseResp {
	private String verDesc;
	private String verName;
	/**
	 * verType is an uninterpreted String; this class attaches no meaning to its values, and none
	 * of the four fields is checked.
	 */
	private String verType;
	private String verUrl;
	public String getVerDesc() {
		return verDesc;
	}
	public void setVerDesc(String verDesc) {
		this.verDesc = verDesc;
	}
	public String getVerName() {
		return verName;
	}
	public void setVerName(String verName) {
		this.verName = verName;
	}
	public String getVerType() {
		return verType;
	}
	public void setVerType(String verType) {
		this.verType = verType;
	}
	public String getVerUrl() {
		return verUrl;
	}
	public void setVerUrl(String verUrl) {
		this.verUrl = verUrl;
	}
}
