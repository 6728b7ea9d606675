/*
 * Carries the result of a login: a session id, a list of UserInfo entries, and the account's id,
 * head image, nickname and user type, plus a new-user flag and a sex code. The sid accessors
 * override BaseResp's, and every other member is a plain getter or setter.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.UserInfo;

/**
 * @Description 登录返回对象
 */
public class LoginResp extends BaseResp{
	private String sid;
	private ArrayList<UserInfo> userList;
	private String accId;
	private String accHeadImg;
	private String accNickName;
	private String accUserType;
	/**
	 * Set to 0 explicitly, which is also the int default; it changes only through setNewUserFlag.
	 */
	private int newUserFlag = 0;
	private int sex;
	@Override
	public String getSid() {
		return sid;
	}
	@Override
	public void setSid(String sid) {
		this.sid = sid;
	}
	/**
	 * Shows sid and userList only, so the account fields and flags are not printed.
	 */
	@Override
	public String toString() {
		return "LoginResp [sid=" + sid + ", userList=" + userList + "]";
	}
	public ArrayList<UserInfo> getUserList() {
		return userList;
	}
	public void setUserList(ArrayList<UserInfo> userList) {
		this.userList = userList;
	}
	public String getAccId() {
		return accId;
	}
	public void setAccId(String accId) {
		this.accId = accId;
	}
	public String getAccHeadImg() {
		return accHeadImg;
	}
	public void setAccHeadImg(String accHeadImg) {
		this.accHeadImg = accHeadImg;
	}
	public String getAccNickName() {
		return accNickName;
	}
	public void setAccNickName(String accNickName) {
		this.accNickName = accNickName;
	}
	public String getAccUserType() {
		return accUserType;
	}
	public void setAccUserType(String accUserType) {
		this.accUserType = accUserType;
	}
	public int getNewUserFlag() {
		return newUserFlag;
	}
	public void setNewUserFlag(int newUserFlag) {
		this.newUserFlag = newUserFlag;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	} 
}
