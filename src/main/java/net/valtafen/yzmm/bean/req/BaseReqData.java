/*
 * Base of every request body. Each field copies a static value from YzmmAppUtils when the object
 * is constructed, and the setters let a single request override any one of them.
 */
package net.valtafen.yzmm.bean.req;

import java.io.Serializable;

import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * Common fields of every request body: the session, the current user and the device, taken from
 * the app's session state when the request is made.
 */
public class BaseReqData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Field initializers run at construction, so a body built before login keeps the old sid and
	 * user id even after the session changes; build a body just before it is sent.
	 */
	private String sid = YzmmAppUtils.sid;
	private String userId = YzmmAppUtils.userId;
	private String accId = YzmmAppUtils.accId;
	private String appVersion = YzmmAppUtils.appVersionName;
	private String osVersion = YzmmAppUtils.osVersion;
	private String deviceId = YzmmAppUtils.deviceId;
	private String channel = YzmmAppUtils.channelName;

	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getAccId() {
		return accId;
	}
	public void setAccId(String accId) {
		this.accId = accId;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getOsVersion() {
		return osVersion;
	}
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
}
