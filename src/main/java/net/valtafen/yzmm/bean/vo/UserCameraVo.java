/*
 * Serializable, so it can travel in an Intent or Bundle; pairs a user name and child name with an
 * expiry day kept as text, through plain getters and setters.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 用户可看的摄像头
 */
public class UserCameraVo implements Serializable {
	private String userName;
	private String childName;
	/** 到期日，未开通时为空 */
	private String expireDay;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public String getExpireDay() {
		return expireDay;
	}

	public void setExpireDay(String expireDay) {
		this.expireDay = expireDay;
	}
}
