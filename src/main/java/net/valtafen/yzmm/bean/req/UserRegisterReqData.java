/*
 * Parameters for userRegister: mobile, password, serialCode and smsCode, all plain strings.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: userRegister
 */
public class UserRegisterReqData extends BaseReqData {
	private String mobile;
	/**
	 * Every value, password included, is kept exactly as set; no length or format rule is enforced
	 * in this class.
	 */
	private String password;
	private String serialCode;
	private String smsCode;
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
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
