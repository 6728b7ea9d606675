/*
 * Plain record of a comment under a reply, pairing the commenter with the person and text being
 * answered. Unlike the topic classes it does not implement Serializable. Only getRepliedContent
 * adjusts what it returns, turning null into an empty string, while each other getter returns its
 * field exactly as stored, null included.
 */
package net.valtafen.yzmm.bean.vo;

/**
 * 分享话题评论的评论实体类
 */
public class TopicReplyComment {

	private long commId; //评论的评论id
	private long accId;//评论的评论人id
	private String nickName;//评论的评论人昵称
	private String headImg;//评论的评论人头像
	/**
	 * Stored as a raw int with no range check; a value never set reads as 0.
	 */
	private int commType;//评论回复类型
	/**
	 * Long ids such as this read as 0 until set, as with commId and accId.
	 */
	private long commAccId;//被回复者id
	private String commNickName;//被回复者的昵称
	private String repliedContent; //被回复的内容
	private String commentContent; //这里的内容是评论的评论的内容
	private long commentTime; //评论的评论发布时间
	
	
	public long getCommId() {
		return commId;
	}
	public long getAccId() {
		return accId;
	}
	public String getNickName() {
		return nickName;
	}
	public String getHeadImg() {
		return headImg;
	}
	public int getCommType() {
		return commType;
	}
	public long getCommAccId() {
		return commAccId;
	}
	public String getCommNickName() {
		return commNickName;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public long getCommentTime() {
		return commentTime;
	}
	public void setCommId(long commId) {
		this.commId = commId;
	}
	public void setAccId(long accId) {
		this.accId = accId;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setCommType(int commType) {
		this.commType = commType;
	}
	public void setCommAccId(long commAccId) {
		this.commAccId = commAccId;
	}
	public void setCommNickName(String commNickName) {
		this.commNickName = commNickName;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public void setCommentTime(long commentTime) {
		this.commentTime = commentTime;
	}
	/**
	 * Returns an empty string for null so callers can append or measure the quoted text without a
	 * null check; the setter still stores null, so the field itself may be null.
	 */
	public String getRepliedContent() {
		return repliedContent == null?"":repliedContent;
	}
	public void setRepliedContent(String repliedContent) {
		this.repliedContent = repliedContent;
	}
	
}
