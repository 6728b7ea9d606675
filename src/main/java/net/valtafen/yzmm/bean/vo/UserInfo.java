/*
 * Serializable profile of a user: account id and user id, class name, head image, nick name, user
 * name, user type, and nested child, class and school objects. Each field is a plain value with a
 * getter and setter; nothing is validated, so any of them may be null until set.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
	private String accId;
	/**
	 * className is held here as well as inside userClassInfo; the two are set independently and
	 * nothing keeps them in step.
	 */
	private String className;
	private String headImg;
	private String nickName;
	private UserChildInfo userChildInfo;
	private UserClassInfo userClassInfo;
	private String userId;
	private String userName;
	private UserSchoolInfo userSchoolInfo;
	/**
	 * Free text; no particular values are checked here.
	 */
	private String userType;
	public String getAccId() {
		return accId;
	}
	public void setAccId(String accId) {
		this.accId = accId;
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
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public UserChildInfo getUserChildInfo() {
		return userChildInfo;
	}
	public void setUserChildInfo(UserChildInfo userChildInfo) {
		this.userChildInfo = userChildInfo;
	}
	public UserClassInfo getUserClassInfo() {
		return userClassInfo;
	}
	public void setUserClassInfo(UserClassInfo userClassInfo) {
		this.userClassInfo = userClassInfo;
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
	public UserSchoolInfo getUserSchoolInfo() {
		return userSchoolInfo;
	}
	public void setUserSchoolInfo(UserSchoolInfo userSchoolInfo) {
		this.userSchoolInfo = userSchoolInfo;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
}
