/*
 * Holds one homework item: title and message, the poster's id, name and avatar, school and class
 * ids, images, voice and video links, feedback count, and start, end and post times. All of this
 * sits behind plain getters and setters that do no checking. voiceState is the only field given a
 * starting value (2), and it is the one field toString leaves out.
 */
package net.valtafen.yzmm.bean.vo;

import java.util.ArrayList;

public class HomeWorkingBean {
	
	private String videoImg;
	public String getVideoImg() {
		return videoImg;
	}

	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Starts at 2 rather than 0; nothing in this class reads or changes it beyond the accessor
	 * pair, so any meaning of the value lives with callers.
	 */
	private int voiceState=2;
	public int getVoiceState() {
		return voiceState;
	}

	public void setVoiceState(int voiceState) {
		this.voiceState = voiceState;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	private String status;
	private String classId;
	private String videoUrl;
	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * The count is held as text, so a caller that sums or compares feedback counts must parse it
	 * and handle null when it was never set.
	 */
	private String feedbackNum;
	/**
	 * endTime is a String while startTime and postTime are longs, so code comparing these times
	 * must convert endTime itself; no ordering between them is checked here.
	 */
	private String endTime;

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	private long startTime;
	/**
	 * The setter keeps the caller's list reference and the getter hands it back, so changes made
	 * through either side are seen by the bean; it stays null until set.
	 */
	private ArrayList<String> imgList;
	private String message;
	private String title;
	private String headImg;
	private String homeworkId;
	private String userId;
	private String voiceUrl;
	private String userName;
	private String schoolId;
	private String voiceTime;
	private long postTime;
	
	
	public String getFeedbackNum() {
		return feedbackNum;
	}

	public String getEndTime() {
		return endTime;
	}

	public ArrayList<String> getImgList() {
		return imgList;
	}

	public String getMessage() {
		return message;
	}

	public String getTitle() {
		return title;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getHomeworkId() {
		return homeworkId;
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

	public String getSchoolId() {
		return schoolId;
	}

	public String getVoiceTime() {
		return voiceTime;
	}

	public long getPostTime() {
		return postTime;
	}

	public void setFeedbackNum(String feedbackNum) {
		this.feedbackNum = feedbackNum;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setImgList(ArrayList<String> imgList) {
		this.imgList = imgList;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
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

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}

	public void setPostTime(long postTime) {
		this.postTime = postTime;
	}

	/**
	 * Prints every field but voiceState, so two beans that differ only in voiceState log
	 * identically.
	 */
	@Override
	public String toString() {
		return "HomeWorkingBean [videoImg=" + videoImg + ", status=" + status
				+ ", classId=" + classId + ", videoUrl=" + videoUrl
				+ ", feedbackNum=" + feedbackNum + ", endTime=" + endTime
				+ ", startTime=" + startTime + ", imgList=" + imgList
				+ ", message=" + message + ", title=" + title + ", headImg="
				+ headImg + ", homeworkId=" + homeworkId + ", userId=" + userId
				+ ", voiceUrl=" + voiceUrl + ", userName=" + userName
				+ ", schoolId=" + schoolId + ", voiceTime=" + voiceTime
				+ ", postTime=" + postTime + "]";
	}
}
