/*
 * Response holding one topic reply's full detail: reply counters and author fields, its image
 * list, comment list and UserInfo list, an isAgree flag, and the owning topic's id and name.
 * Callers fill it through the setters, and readers use the getters. Two getters differ from the
 * rest: imgList and agreeList are created empty on first read when unset, so they never return
 * null. commList has no such guard and can be null. toString prints only a subset of the fields.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.TopicReplyComment;
import net.valtafen.yzmm.bean.vo.UserInfo;

public class QueryTopicReplyDetailResp extends BaseResp {
	private long replyId;
	private String replyContent;
	private long accId;
	private String nickName;
	private String headImg;
	private int replyView;
	private int replyAgree;
	private int replyComment;
	private long createTime;
	private ArrayList<String> imgList;
	private ArrayList<TopicReplyComment> commList;
	private int isAgree;
	private ArrayList<UserInfo> agreeList;
	private long topicId;
	private String topicName;
	public long getReplyId() {
		return replyId;
	}

	public String getReplyContent() {
		return replyContent;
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

	public int getReplyView() {
		return replyView;
	}

	public int getReplyAgree() {
		return replyAgree;
	}

	public int getReplyComment() {
		return replyComment;
	}

	public long getCreateTime() {
		return createTime;
	}

	/**
	 * Lazily replaces a null imgList with an empty list and stores it, so callers can iterate or
	 * add without a null check. Items added to the returned list persist in this object.
	 */
	public ArrayList<String> getImgList() {
		if (imgList == null) {
			imgList = new ArrayList<String>();
		}
		return imgList;
	}

	public void setReplyId(long replyId) {
		this.replyId = replyId;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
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

	public void setReplyView(int replyView) {
		this.replyView = replyView;
	}

	public void setReplyAgree(int replyAgree) {
		this.replyAgree = replyAgree;
	}

	public void setReplyComment(int replyComment) {
		this.replyComment = replyComment;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setImgList(ArrayList<String> imgList) {
		this.imgList = imgList;
	}

	/**
	 * Labelled "TopicReply" and lists replyId through imgList only. commList, isAgree, agreeList,
	 * topicId and topicName are left out, so they will not appear in logs that use this string.
	 * Reading it also never triggers the lazy init in getImgList; a null imgList prints as "null".
	 */
	@Override
	public String toString() {
		return "TopicReply [replyId=" + replyId + ", replyContent="
				+ replyContent + ", accId=" + accId + ", nickName=" + nickName
				+ ", headImg=" + headImg + ", replyView=" + replyView
				+ ", replyAgree=" + replyAgree + ", replyComment="
				+ replyComment + ", createTime=" + createTime + ", imgList="
				+ imgList + "]";
	}

	/**
	 * Unlike getImgList and getAgreeList, this returns null when no comment list has been set.
	 */
	public ArrayList<TopicReplyComment> getCommList() {
		return commList;
	}

	public void setCommList(ArrayList<TopicReplyComment> commList) {
		this.commList = commList;
	}

	/**
	 * Held as an int rather than a boolean; the getter returns it unchanged, with a default of 0
	 * when never set.
	 */
	public int getIsAgree() {
		return isAgree;
	}

	public void setIsAgree(int isAgree) {
		this.isAgree = isAgree;
	}

	/**
	 * Same lazy pattern as getImgList: a null agreeList becomes a stored empty list, so the result
	 * is never null after this call.
	 */
	public ArrayList<UserInfo> getAgreeList() {
		if(agreeList==null){
			agreeList=new ArrayList<UserInfo>();
		}
		return agreeList;
	}

	public void setAgreeList(ArrayList<UserInfo> agreeList) {
		this.agreeList = agreeList;
	}

	public long getTopicId() {
		return topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
}
