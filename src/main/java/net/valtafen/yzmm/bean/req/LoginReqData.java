/*
 * Login body: the mobile number, the password and this device's push id, each a String set by the
 * caller.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: login
 */
public class LoginReqData extends BaseReqData {
	private String mobile;
	private String password;
	private String pushId;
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
	public String getPushId() {
		return pushId;
	}
	public void setPushId(String pushId) {
		this.pushId = pushId;
	}
}
