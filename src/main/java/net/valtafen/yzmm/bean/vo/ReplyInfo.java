/*
 * Describes one reply: who wrote it, its content and type, what it answers, when it was posted,
 * and optionally the share it belongs to. Every field is plain storage set and read through
 * accessors. Only getRepliedContent adds logic, mapping a missing value to an empty string.
 */
package net.valtafen.yzmm.bean.vo;

public class ReplyInfo {
	private String userId;
	private String headImg;
	private String userName;
	private String userType;
	private String shareId;
	private String replyId;
	private String replyContent;
	private String replyType;
	private String repliedContent;
	/**
	 * A long that is 0 until set. The identifiers here are strings, so shareId and commentId are
	 * never parsed.
	 */
	private long replyTime;
	private String replyUserId;
	private String replyUserName;
	private String commentId;

	/**
	 * A reference to a full ShareInfo. The setter stores the given object itself, so later changes
	 * made to that object show through this reply.
	 */
	private ShareInfo shareInfo;

	public String getReplyType() {
		return replyType;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getShareId() {
		return shareId;
	}

	public String getUserId() {
		return userId;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public String getUserName() {
		return userName;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public long getReplyTime() {
		return replyTime;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setReplyType(String replyType) {
		this.replyType = replyType;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyTime(long replyTime) {
		this.replyTime = replyTime;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

	/**
	 * Never returns null: an unset field yields "", so callers can append or measure it without a
	 * null check, while the field itself still holds null.
	 */
	public String getRepliedContent() {
		return repliedContent == null ? "" : repliedContent;
	}

	public void setRepliedContent(String repliedContent) {
		this.repliedContent = repliedContent;
	}

}
