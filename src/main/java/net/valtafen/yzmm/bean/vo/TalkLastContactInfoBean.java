/*
 * Summarises one recent conversation: the other user's id, name and avatar, plus the last message
 * text, its time and an unread count.
 */
package net.valtafen.yzmm.bean.vo;

/**
 * 最近聊天的联系人
 */
public class TalkLastContactInfoBean {
	/**
	 * A long local id, kept apart from the string userId.
	 */
	private long id;
	private String headImg;
	private String msg;
	/**
	 * An int count that starts at 0; only setNewMsgNum changes it, and this class never increments
	 * or resets it.
	 */
	private int newMsgNum;
	/**
	 * A primitive long that reads 0 until set.
	 */
	private long time;
	private String userId;
	private String userName;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getNewMsgNum() {
		return newMsgNum;
	}
	public void setNewMsgNum(int newMsgNum) {
		this.newMsgNum = newMsgNum;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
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
}
