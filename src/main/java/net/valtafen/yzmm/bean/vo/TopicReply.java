/*
 * Serializable record of one reply under a topic, holding the replier, the reply's view, agree and
 * comment counters, its images and whether the viewer has agreed to it. Topic identity is carried
 * two ways: as a nested TopicInfo and as loose topicId, topicName and isVote fields, and nothing
 * here keeps them in step. As in TopicInfo, the image list is created on first read. toString
 * covers the reply and replier fields and images only.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分享话题评论实体类
 */
public class TopicReply implements Serializable {
	
	private long replyId; //评论id
	private String replyContent; //评论内容
	private long accId; //评论人id
	private String nickName; //评论人昵称
	private String headImg; //评论人头像
	private int replyView; //评论浏览量
	private int replyAgree; //评论点赞量	
	private int replyComment; //评论评论量
	private long createTime; //评论发布时间
	/**
	 * Null until first read through getImgList or set through setImgList.
	 */
	private ArrayList<String> imgList; //评论的多张图片
	     
	/**
	 * A boolean field named isAgree gives the bean accessors isAgree() and setAgree(), the usual
	 * JavaBeans naming for boolean properties.
	 */
	private boolean isAgree;	//是否对评论点过赞，true是，false否
	/**
	 * May stay null; unlike imgList, no accessor creates it on demand.
	 */
	private TopicInfo topicInfo;
	private int isVote; //是否是投票
	/**
	 * Separate from topicInfo; setting this leaves topicInfo.getTopicId() unchanged and the
	 * reverse.
	 */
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
	 * Creates an empty list when the field is null and returns the live list itself, so callers
	 * may append images directly.
	 */
	public ArrayList<String> getImgList() {
		if(this.imgList==null){
			this.imgList =new ArrayList<String>();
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
	/**
	 * Keeps the caller's reference; null is allowed and is replaced by an empty list on the next
	 * read.
	 */
	public void setImgList(ArrayList<String> imgList) {
		this.imgList = imgList;
	}
	/**
	 * Omits isAgree, topicInfo, isVote, topicId and topicName, so these never appear in the
	 * printed form.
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
	public TopicInfo getTopicInfo() {
		return topicInfo;
	}
	public void setTopicInfo(TopicInfo topicInfo) {
		this.topicInfo = topicInfo;
	}
	public boolean isAgree() {
		return isAgree;
	}
	public void setAgree(boolean isAgree) {
		this.isAgree = isAgree;
	}
	public int getIsVote() {
		return isVote;
	}
	public void setIsVote(int isVote) {
		this.isVote = isVote;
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
