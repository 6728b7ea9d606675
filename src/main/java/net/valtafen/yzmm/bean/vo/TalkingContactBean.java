/*
 * One chat contact with a local id, a user id, a name, an avatar, a mobile number, a class and a
 * user type, plus a selected flag. The class is Serializable, so every field, selected included,
 * is written when an instance is serialized.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 聊天联系人
 */
public class TalkingContactBean implements Serializable {
	/**
	 * A long id separate from the string userId; it is 0 until set.
	 */
	private long id;
	private String classId;
	private String className;
	private String headImg;
	private String mobile;
	private String userId;
	private String userName;
	/**
	 * The user type is a String, so callers compare its text.
	 */
	private String userType;
	/**
	 * Starts false; only setSelected changes it.
	 */
	private boolean selected;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
