/*
 * Holds one growth-record post about a child: the poster's id, name and avatar, post time, trace
 * type and type name, message, pictures, voice, video, weight, height and trace id. Besides the
 * accessors, getFaceImg picks a cover picture from picUrlList. voiceState starts at 2. The class
 * is Serializable and has no toString.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class LifeTrace implements Serializable {
	
	/**
	 * Returns the first picture URL, or null when the list is null or empty. For example, a list
	 * [a, b] gives a. It ignores videoPicUrl, so a video-only post yields null.
	 */
	public String getFaceImg() {
		return picUrlList!=null&&picUrlList.size()>0?this.picUrlList.get(0):null;
	}
	/**
	 * Keeps 2 until a caller sets it; nothing here reads it apart from the getter.
	 */
	private int voiceState=2;
	private String childId;
	private String userId;
	private String userName;
	private String headImg;
	private long postTime;
	private String traceType;
	private String traceTypeName;
	private String message;
	/**
	 * The list is stored and returned by reference, so changes to it also change what getFaceImg
	 * returns.
	 */
	private ArrayList<String> picUrlList;
	/**
	 * picNum is a separate String, not derived from or checked against picUrlList.size(), so the
	 * two can disagree.
	 */
	private String picNum;
	private String voiceUrl;
	private String voiceTime;
	private String videoUrl;
	private String videoPicUrl;
	/**
	 * weight and height are free text with no unit or parsing here; any numeric use needs
	 * conversion by the caller.
	 */
	private String weight;
	private String height;
	private String traceId;

	public String getChildId() {
		return childId;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public String getHeadImg() {
		return headImg;
	}
	public long getPostTime() {
		return postTime;
	}
	public String getTraceType() {
		return traceType;
	}
	public String getTraceTypeName() {
		return traceTypeName;
	}
	public String getMessage() {
		return message;
	}
	public ArrayList<String> getPicUrlList() {
		return picUrlList;
	}
	public String getPicNum() {
		return picNum;
	}
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public String getVoiceTime() {
		return voiceTime;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public String getVideoPicUrl() {
		return videoPicUrl;
	}
	public String getWeight() {
		return weight;
	}
	public String getHeight() {
		return height;
	}
	public String getTraceId() {
		return traceId;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setPostTime(long postTime) {
		this.postTime = postTime;
	}
	public void setTraceType(String traceType) {
		this.traceType = traceType;
	}
	public void setTraceTypeName(String traceTypeName) {
		this.traceTypeName = traceTypeName;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setPicUrlList(ArrayList<String> picUrlList) {
		this.picUrlList = picUrlList;
	}
	public void setPicNum(String picNum) {
		this.picNum = picNum;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public void setVideoPicUrl(String videoPicUrl) {
		this.videoPicUrl = videoPicUrl;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}
	public int getVoiceState() {
		return voiceState;
	}
	public void setVoiceState(int voiceState) {
		this.voiceState = voiceState;
	}
	
}
