/*
 * Holds one feedback entry on a homework item: the reply text, the poster's id, name and avatar,
 * images, voice and video links, view, agree and reply counts, a check flag and a creation time.
 * It has only getters and setters, with no validation. voiceState starts at 2 and is the one field
 * toString omits.
 */
package net.valtafen.yzmm.bean.vo;

import java.util.ArrayList;

public class HomeWorkingFeedBack {

	/**
	 * Keeps 2 until a caller sets another value; nothing here interprets it.
	 */
	private int voiceState=2;
	private String videoImg;
	private String videoUrl;
	/**
	 * createTime is a long and is 0 when the data never supplied it.
	 */
	private long createTime;
	
	
	public int getVoiceState() {
		return voiceState;
	}

	public void setVoiceState(int voiceState) {
		this.voiceState = voiceState;
	}

	public long getCreateTime() {
		return createTime;
	}
	
	public String getVideoImg() {
		return videoImg;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * isCheck and the three counts below are Strings, so turning them into a boolean or numbers,
	 * and handling null, falls to the caller.
	 */
	private String isCheck;
	private String viewNum;
	private String agreeNum;
	private String replyNum;
	private String feedback;
	private String headImg;
	/**
	 * Stored and returned as the same reference the caller passed, and null until set.
	 */
	private ArrayList<String> imgList;
	private String userId;
	private String voiceUrl;
	private String userName;
	private String feedbackId;
	private String voiceTime;
	
	public String getIsCheck() {
		return isCheck;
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

	public String getFeedback() {
		return feedback;
	}

	public String getHeadImg() {
		return headImg;
	}

	public ArrayList<String> getImgList() {
		return imgList;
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

	public String getFeedbackId() {
		return feedbackId;
	}

	public String getVoiceTime() {
		return voiceTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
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

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setImgList(ArrayList<String> imgList) {
		this.imgList = imgList;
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

	public void setFeedbackId(String feedbackId) {
		this.feedbackId = feedbackId;
	}

	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}

	/**
	 * Lists every field except voiceState, so it does not show that value when logged.
	 */
	@Override
	public String toString() {
		return "HomeWorkingFeedBack [createTime=" + createTime + ", videoImg="
				+ videoImg + ", videoUrl=" + videoUrl + ", isCheck=" + isCheck
				+ ", viewNum=" + viewNum + ", agreeNum=" + agreeNum
				+ ", replyNum=" + replyNum + ", feedback=" + feedback
				+ ", headImg=" + headImg + ", imgList=" + imgList
				+ ", userId=" + userId + ", voiceUrl=" + voiceUrl
				+ ", userName=" + userName + ", feedbackId=" + feedbackId
				+ ", voiceTime=" + voiceTime + "]";
	}
}
