/*
 * Data object for one reply to an article. It holds the replying account and its message, and
 * through the replied fields the earlier reply and account that this one answers. Setters store
 * values unchanged, and getRepliedContent is the only getter that changes what it hands back.
 */
package net.valtafen.yzmm.bean.vo;

public class ArticleReplyInfo {
	private long replyId;
	private int replyType;
	/**
	 * accId is a String while repliedAccId below is a long, so comparing the replier with the
	 * replied account needs a conversion first.
	 */
	private String accId;
	private String accName;
	private String accHeadImg;
	private String replyMsg;
	private long createTime;
	/**
	 * A long that reads 0 until setRepliedId is called.
	 */
	private long repliedId;
	private long repliedAccId;
	private String repliedAccName;
	private String repliedAccHeadImg;
	private String repliedContent;
	
	public long getReplyId() {
		return replyId;
	}
	public int getReplyType() {
		return replyType;
	}
	public String getAccId() {
		return accId;
	}
	public String getAccName() {
		return accName;
	}
	public String getAccHeadImg() {
		return accHeadImg;
	}
	public String getReplyMsg() {
		return replyMsg;
	}
	public void setReplyId(long replyId) {
		this.replyId = replyId;
	}
	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}
	public void setAccId(String accId) {
		this.accId = accId;
	}
	public void setAccName(String accName) {
		this.accName = accName;
	}
	public void setAccHeadImg(String accHeadImg) {
		this.accHeadImg = accHeadImg;
	}
	public void setReplyMsg(String replyMsg) {
		this.replyMsg = replyMsg;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public long getRepliedId() {
		return repliedId;
	}
	public long getRepliedAccId() {
		return repliedAccId;
	}
	public String getRepliedAccName() {
		return repliedAccName;
	}
	public String getRepliedAccHeadImg() {
		return repliedAccHeadImg;
	}
	public void setRepliedId(long repliedId) {
		this.repliedId = repliedId;
	}
	public void setRepliedAccId(long repliedAccId) {
		this.repliedAccId = repliedAccId;
	}
	public void setRepliedAccName(String repliedAccName) {
		this.repliedAccName = repliedAccName;
	}
	public void setRepliedAccHeadImg(String repliedAccHeadImg) {
		this.repliedAccHeadImg = repliedAccHeadImg;
	}
	
	/**
	 * Gives back an empty string when no replied content was set, so callers can use the result
	 * without a null check; the field itself still holds null.
	 */
	public String getRepliedContent() {
		return repliedContent==null?"":repliedContent;
	}
	public void setRepliedContent(String repliedContent) {
		this.repliedContent = repliedContent;
	}
}
