/*
 * Returns a list of Msg entries together with a long maxId. Each Msg holds two parallel groups of
 * fields, prefixed reply and replied, each with ids, a user name, a head image and content. It
 * also carries a business id and content, a type, a status, a picture and a creation time, all
 * flat with no nested objects.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class GetMyMessageResp extends BaseResp {
	
	/**
	 * Set independently of msgList and not tied to the largest id in it; for example, it stays 0
	 * if never set even when the list has entries.
	 */
	private long maxId;
	private ArrayList<Msg> msgList;
	
	public long getMaxId() {
		return maxId;
	}
	public ArrayList<Msg> getMsgList() {
		return msgList;
	}
	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}
	public void setMsgList(ArrayList<Msg> msgList) {
		this.msgList = msgList;
	}
	
	/**
	 * Static final with only accessors; all ids and createTime are longs defaulting to 0, and the
	 * string fields default to null.
	 */
	public final static class Msg {
		
		/**
		 * An int whose values this code gives no meaning to, like status below.
		 */
		private int msgType;
		/**
		 * repliedId and replyId are separate longs; either one left unset reads as 0, the same as
		 * a real id of 0.
		 */
		private long repliedId;
		private long replyId;
		private long businessId;
		private String businessContent;
		private String replyContent;
		private long replyAccId;
		private String replyHeadImg;
		private long replyUserId;
		private String replyUserName;
		private String repliedContent;
		private String repliedHeadImg;
		private long repliedAccId;
		private long repliedUserId;
		private String repliedUserName;
		
		private int status;
		private String msgPic;
		private long createTime;
		
		public int getMsgType() {
			return msgType;
		}
		public long getRepliedId() {
			return repliedId;
		}
		public long getBusinessId() {
			return businessId;
		}
		public String getBusinessContent() {
			return businessContent;
		}
		public String getReplyContent() {
			return replyContent;
		}
		public long getReplyAccId() {
			return replyAccId;
		}
		public String getReplyHeadImg() {
			return replyHeadImg;
		}
		public long getReplyUserId() {
			return replyUserId;
		}
		public String getReplyUserName() {
			return replyUserName;
		}
		public String getRepliedContent() {
			return repliedContent;
		}
		public long getRepliedAccId() {
			return repliedAccId;
		}
		public long getRepliedUserId() {
			return repliedUserId;
		}
		public String getRepliedUserName() {
			return repliedUserName;
		}
		public int getStatus() {
			return status;
		}
		public String getMsgPic() {
			return msgPic;
		}
		public long getCreateTime() {
			return createTime;
		}
		public void setMsgType(int msgType) {
			this.msgType = msgType;
		}
		public void setRepliedId(long repliedId) {
			this.repliedId = repliedId;
		}
		public void setBusinessId(long businessId) {
			this.businessId = businessId;
		}
		public void setBusinessContent(String businessContent) {
			this.businessContent = businessContent;
		}
		public void setReplyContent(String replyContent) {
			this.replyContent = replyContent;
		}
		public void setReplyAccId(long replyAccId) {
			this.replyAccId = replyAccId;
		}
		public void setReplyHeadImg(String replyHeadImg) {
			this.replyHeadImg = replyHeadImg;
		}
		public void setReplyUserId(long replyUserId) {
			this.replyUserId = replyUserId;
		}
		public void setReplyUserName(String replyUserName) {
			this.replyUserName = replyUserName;
		}
		public void setRepliedContent(String repliedContent) {
			this.repliedContent = repliedContent;
		}
		public void setRepliedAccId(long repliedAccId) {
			this.repliedAccId = repliedAccId;
		}
		public void setRepliedUserId(long repliedUserId) {
			this.repliedUserId = repliedUserId;
		}
		public void setRepliedUserName(String repliedUserName) {
			this.repliedUserName = repliedUserName;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public void setMsgPic(String msgPic) {
			this.msgPic = msgPic;
		}
		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}
		/**
		 * The accessors for repliedHeadImg and replyId sit after the rest, out of field order, so
		 * check here before adding a duplicate.
		 */
		public String getRepliedHeadImg() {
			return repliedHeadImg;
		}
		public void setRepliedHeadImg(String repliedHeadImg) {
			this.repliedHeadImg = repliedHeadImg;
		}
		public long getReplyId() {
			return replyId;
		}
		public void setReplyId(long replyId) {
			this.replyId = replyId;
		}
	}

}
