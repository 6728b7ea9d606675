/*
 * Body for resetting a password with an SMS code: the new password, the code the user received,
 * and the serial code sent with it.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: changePwdBySmsCode
 */
public class ChangePwdBySmsCodeReqData extends BaseReqData {
	private String newPwd;
	private String serialCode;
	private String smsCode;
	public String getNewPwd() {
		return newPwd;
	}
	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
	public String getSerialCode() {
		return serialCode;
	}
	public void setSerialCode(String serialCode) {
		this.serialCode = serialCode;
	}
	public String getSmsCode() {
		return smsCode;
	}
	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
}
