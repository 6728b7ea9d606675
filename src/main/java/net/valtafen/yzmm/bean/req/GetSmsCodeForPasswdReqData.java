/*
 * Asks for an SMS code for the given mobile number; smsType is passed through unchanged as a
 * String.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: getSmsCodeForPasswd
 */
public class GetSmsCodeForPasswdReqData extends BaseReqData {
	private String mobile;
	private String smsType;
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getSmsType() {
		return smsType;
	}
	public void setSmsType(String smsType) {
		this.smsType = smsType;
	}
}
