/*
 * Carries a deviceId and pushId for a selectUser request, both plain strings stored by their
 * setters without any checking.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: selectUser
 */
public class SelectUserReqData extends BaseReqData {
	private String deviceId;
	private String pushId;
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getPushId() {
		return pushId;
	}
	public void setPushId(String pushId) {
		this.pushId = pushId;
	}
}
