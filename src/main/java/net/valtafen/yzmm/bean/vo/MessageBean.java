/*
 * Holds a single chat message: its text and id, the sender's id, name and avatar, post time, and
 * an int sendType. It has only plain accessors and a toString that prints all seven fields.
 */
package net.valtafen.yzmm.bean.vo;

public class MessageBean {
	
	private String message;
	private String msgId;
	/**
	 * sendType is an int with no constants defined here, so callers decide what each value means.
	 * It is 0 when never set.
	 */
	private int sendType;
	private String headImg;
	/**
	 * postTime is a long and is 0 when the data did not supply it.
	 */
	private long postTime;
	private String userId;
	private String userName;
	
	
	public String getMessage() {
		return message;
	}
	public String getMsgId() {
		return msgId;
	}
	public int getSendType() {
		return sendType;
	}
	public String getHeadImg() {
		return headImg;
	}
	public long getPostTime() {
		return postTime;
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
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public void setSendType(int sendType) {
		this.sendType = sendType;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setPostTime(long postTime) {
		this.postTime = postTime;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	@Override
	public String toString() {
		return "MessageBean [message=" + message + ", msgId=" + msgId
				+ ", sendType=" + sendType + ", headImg=" + headImg
				+ ", postTime=" + postTime + ", userId=" + userId
				+ ", userName=" + userName + "]";
	}
}
