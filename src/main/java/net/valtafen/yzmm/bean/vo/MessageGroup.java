/*
 * Summarises one conversation for a message list: the latest message text, group id, new-message
 * count, a user's id, name and avatar, and the last update time. It has only accessors and a
 * toString that covers all seven fields.
 */
package net.valtafen.yzmm.bean.vo;

public class MessageGroup {
	
	private String message;
	private String msgGroupId;
	/**
	 * The new-message count is a String, so a caller showing a badge or checking for zero must
	 * parse it and handle null when it is absent.
	 */
	private String newMsgNum;
	private String headImg;
	/**
	 * lastUpdateTime is a long and reads 0 when unset, which would place such a group first when
	 * sorting by time in ascending order.
	 */
	private long lastUpdateTime;
	private String userId;
	private String userName;
	
	
	public String getMessage() {
		return message;
	}
	public String getMsgGroupId() {
		return msgGroupId;
	}
	public String getNewMsgNum() {
		return newMsgNum;
	}
	public String getHeadImg() {
		return headImg;
	}
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMsgGroupId(String msgGroupId) {
		this.msgGroupId = msgGroupId;
	}
	public void setNewMsgNum(String newMsgNum) {
		this.newMsgNum = newMsgNum;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	@Override
	public String toString() {
		return "MessageGroup [message=" + message + ", msgGroupId="
				+ msgGroupId + ", newMsgNum=" + newMsgNum + ", headImg="
				+ headImg + ", lastUpdateTime=" + lastUpdateTime + ", userId="
				+ userId + ", userName=" + userName + "]";
	}
	
}
