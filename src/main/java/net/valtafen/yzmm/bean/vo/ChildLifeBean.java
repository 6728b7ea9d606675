/*
 * Data object for one child-life post, which can carry text, a list of image URLs, a video with a
 * cover image and a voice clip, along with the posting user, the child, and view, agree and reply
 * counts. It implements ImgListProvider by returning its stored image list, so code written
 * against that interface can read a post's images. Counts and voiceTime are strings, postTime is a
 * long, and voiceState is an int that starts at 2. toString covers every field except voiceState.
 */
package net.valtafen.yzmm.bean.vo;

import java.util.ArrayList;

public class ChildLifeBean implements ImgListProvider{
	private String videoImg;
	private String childId;
	private String childHeadImg;
	private String status;
	private String childName;
	private String videoUrl;
	private String childLifeId;
	/**
	 * Held by reference: setImgList stores the caller's list and getImgList returns that same
	 * object, so a change made through either side is seen by both; it is null until set.
	 */
	private ArrayList<String> imgList;
	/**
	 * viewNum, agreeNum and replyNum are Strings, so any arithmetic on them needs parsing first.
	 */
	private String viewNum;
	private String agreeNum;
	private String replyNum;
	private String content;
	private String title;
	private String headImg;
	private String userId;
	private String voiceUrl;
	private String userName;
	private long postTime;
	private String msgType;
	private String voiceTime;
	/**
	 * Starting at 2 means a new post reads as the normal state before any playback has begun.
	 */
	private int voiceState = 2;//0:播放 1:暂停 2:正常
	public String getVideoImg() {
		return videoImg;
	}
	public String getChildId() {
		return childId;
	}
	public String getChildHeadImg() {
		return childHeadImg;
	}
	public String getStatus() {
		return status;
	}
	public String getChildName() {
		return childName;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public String getChildLifeId() {
		return childLifeId;
	}
	/**
	 * The ImgListProvider view of this post; it returns null if setImgList was never called.
	 */
	@Override
	public ArrayList<String> getImgList() {
		return imgList;
	}
	public String getViewNum() {
		return viewNum;
	}
	public String getAgreeNum() {
		return agreeNum;
	}
	public String getReplyNum() {
		return replyNum;
	}
	public String getContent() {
		return content;
	}
	public String getTitle() {
		return title;
	}
	public String getHeadImg() {
		return headImg;
	}
	public String getUserId() {
		return userId;
	}
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public String getUserName() {
		return userName;
	}
	public long getPostTime() {
		return postTime;
	}
	public String getMsgType() {
		return msgType;
	}
	public String getVoiceTime() {
		return voiceTime;
	}
	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	public void setChildHeadImg(String childHeadImg) {
		this.childHeadImg = childHeadImg;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public void setChildLifeId(String childLifeId) {
		this.childLifeId = childLifeId;
	}
	public void setImgList(ArrayList<String> imgList) {
		this.imgList = imgList;
	}
	public void setViewNum(String viewNum) {
		this.viewNum = viewNum;
	}
	public void setAgreeNum(String agreeNum) {
		this.agreeNum = agreeNum;
	}
	public void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setPostTime(long postTime) {
		this.postTime = postTime;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}
	/**
	 * Leaves out voiceState, so two posts that differ only in playback state print the same.
	 */
	@Override
	public String toString() {
		return "ChildLifeBean [videoImg=" + videoImg + ", childId=" + childId
				+ ", childHeadImg=" + childHeadImg + ", status=" + status
				+ ", childName=" + childName + ", videoUrl=" + videoUrl
				+ ", childLifeId=" + childLifeId + ", imgList=" + imgList
				+ ", viewNum=" + viewNum + ", agreeNum=" + agreeNum
				+ ", replyNum=" + replyNum + ", content=" + content
				+ ", title=" + title + ", headImg=" + headImg + ", userId="
				+ userId + ", voiceUrl=" + voiceUrl + ", userName=" + userName
				+ ", postTime=" + postTime + ", msgType=" + msgType
				+ ", voiceTime=" + voiceTime + "]";
	}
	/**
	 * Reads the playback state that starts at 2; this value is not part of toString.
	 */
	public int getVoiceState() {
		return voiceState;
	}
	public void setVoiceState(int voiceState) {
		this.voiceState = voiceState;
	}
	
}
