/*
 * Serializable value holder for one topic post, carrying its circle, its author, view, reply and
 * collect counters, an optional vote and a list of images. Callers fill it through setters and
 * read it back through getters, and no method checks or derives a value from another field. The
 * image list is created on first read, so getImgList does not return null even after
 * setImgList(null). toString prints only the topic id, text fields, flags, counters and
 * createTime, leaving out the circle, author, vote and images.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分享话题实体类
 */
public class TopicInfo  implements Serializable{
	/**帖子所属圈子id**/
	private long quanId;
	/**圈子名称**/
	private String quanName;
	private long topicId;//话题ID
	private String topicName; //话题名称
	private String topicRemark;//话题标签或话题备注
	private String topicUrl;//话题截图
	private String topicSmallUrl;//话题小图
	/**
	 * Flag kept as an int rather than a boolean, so any int is accepted and the meaning of each
	 * value lies with the caller.
	 */
	private int isTop;	//是否置顶
	private int isVote; //是否是投票
	private int topicView; //浏览量
	private int topicCollect; //点赞量	
	private int topicReply; //评论量
	private long createTime; //发布时间
	private long accId;//创建人id
	private String nickName;//创建人姓名
	private String headImg;//创建人头像
	private int duplicateVote; //是否重复投票
	
    /**
     * Set independently of isVote; nothing in this class keeps the two consistent, so a caller
     * that sets one must set the other.
     */
    private VoteDetail vote;//投票实体类
	
	/**
	 * Stays null until getImgList or setImgList assigns it, which lets a topic without images
	 * avoid allocating a list.
	 */
	private ArrayList<String> imgList; //多张图片

	
	
	public String getQuanName() {
		return quanName;
	}
	public void setQuanName(String quanName) {
		this.quanName = quanName;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public long getTopicId() {
		return topicId;
	}
	public String getTopicName() {
		return topicName;
	}
	public String getTopicRemark() {
		return topicRemark;
	}
	public String getTopicUrl() {
		return topicUrl;
	}
	public String getTopicSmallUrl() {
		return topicSmallUrl;
	}
	public int getIsTop() {
		return isTop;
	}
	public int getIsVote() {
		return isVote;
	}
	public int getTopicView() {
		return topicView;
	}
	public int getTopicCollect() {
		return topicCollect;
	}
	public int getTopicReply() {
		return topicReply;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}
	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
	public void setTopicRemark(String topicRemark) {
		this.topicRemark = topicRemark;
	}
	public void setTopicUrl(String topicUrl) {
		this.topicUrl = topicUrl;
	}
	public void setTopicSmallUrl(String topicSmallUrl) {
		this.topicSmallUrl = topicSmallUrl;
	}
	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}
	public void setIsVote(int isVote) {
		this.isVote = isVote;
	}
	public void setTopicView(int topicView) {
		this.topicView = topicView;
	}
	public void setTopicCollect(int topicCollect) {
		this.topicCollect = topicCollect;
	}
	public void setTopicReply(int topicReply) {
		this.topicReply = topicReply;
	}
	/**
	 * Its output lacks quanId, quanName, accId, nickName, headImg, duplicateVote, vote and
	 * imgList, so two topics differing only there print the same.
	 */
	@Override
	public String toString() {
		return "TopicInfo [topicId=" + topicId + ", topicName=" + topicName
				+ ", topicRemark=" + topicRemark + ", topicUrl=" + topicUrl
				+ ", topicSmallUrl=" + topicSmallUrl + ", isTop=" + isTop
				+ ", isVote=" + isVote + ", topicView=" + topicView
				+ ", topicCollect=" + topicCollect + ", topicReply="
				+ topicReply + ", createTime=" + createTime + "]";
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
	/**
	 * Returns the live list, not a copy, so adding to the result changes this topic's images; a
	 * null field is first replaced with a new empty list, e.g. a fresh TopicInfo returns an empty
	 * list of size 0.
	 */
	public ArrayList<String> getImgList(){
		if(this.imgList ==null){
			this.imgList =new ArrayList<String>();
		}
		return imgList;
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
	/**
	 * Stores the given reference as is, so later changes to the caller's list show through here;
	 * passing null makes the next getImgList start a new empty list.
	 */
	public void setImgList(ArrayList<String> imgList) {
		this.imgList = imgList;
	}

	public VoteDetail getVote() {
		return vote;
	}
	public void setVote(VoteDetail vote) {
		this.vote = vote;
	}

	public int getDuplicateVote() {
		return duplicateVote;
	}

	public void setDuplicateVote(int duplicateVote) {
		this.duplicateVote = duplicateVote;
	}
	public long getQuanId() {
		return quanId;
	}
	public void setQuanId(long quanId) {
		this.quanId = quanId;
	}
	
}
