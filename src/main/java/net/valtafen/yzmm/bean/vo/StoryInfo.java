/*
 * Holds one story's id, cover images, title, description, URL, play count, size, length, creation
 * time and type, all set and read through accessors. It implements Serializable, so every field is
 * part of its serialized form, and toString gives a readable dump for logs.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

public class StoryInfo implements Serializable {

	private long storyId;
	private String storyFaceImage;
	private String smallFaceUrl;
	private String storyTitle;
	private String storyDescribe;
	private String storyUrl;
	/**
	 * Play count, size and length are ints, so each holds at most Integer.MAX_VALUE. This code
	 * states no unit for them.
	 */
	private int storyPlayCount;
	private int storySize;
	private int storyLength;
	private long createTime;
	/**
	 * A long here, although StoryGroupInfo keeps its type as an int, so moving a value from this
	 * field into that one needs a cast.
	 */
	private long storyType;

	public long getStoryId() {
		return storyId;
	}

	public String getStoryFaceImage() {
		return storyFaceImage;
	}

	public String getStoryDescribe() {
		return storyDescribe;
	}

	public String getStoryUrl() {
		return storyUrl;
	}

	public int getStoryPlayCount() {
		return storyPlayCount;
	}

	public int getStorySize() {
		return storySize;
	}

	public int getStoryLength() {
		return storyLength;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setStoryId(long storyId) {
		this.storyId = storyId;
	}

	public void setStoryFaceImage(String storyFaceImage) {
		this.storyFaceImage = storyFaceImage;
	}

	public void setStoryDescribe(String storyDescribe) {
		this.storyDescribe = storyDescribe;
	}

	public void setStoryUrl(String storyUrl) {
		this.storyUrl = storyUrl;
	}

	public void setStoryPlayCount(int storyPlayCount) {
		this.storyPlayCount = storyPlayCount;
	}

	public void setStorySize(int storySize) {
		this.storySize = storySize;
	}

	public void setStoryLength(int storyLength) {
		this.storyLength = storyLength;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getStoryTitle() {
		return storyTitle;
	}

	public void setStoryTitle(String storyTitle) {
		this.storyTitle = storyTitle;
	}

	@Override
	public String toString() {
		// Leaves out storyType and smallFaceUrl, so two stories that differ only in those fields
		// print the same.
		return "StoryInfo [storyId=" + storyId + ", storyFaceImage=" + storyFaceImage + ", storyTitle=" + storyTitle + ", storyDescribe=" + storyDescribe + ", storyUrl=" + storyUrl + ", storyPlayCount=" + storyPlayCount + ", storySize=" + storySize + ", storyLength=" + storyLength + ", createTime=" + createTime + "]";
	}

	public long getStoryType() {
		return storyType;
	}

	public void setStoryType(long storyType) {
		this.storyType = storyType;
	}

	public String getSmallFaceUrl() {
		return smallFaceUrl;
	}

	public void setSmallFaceUrl(String smallFaceUrl) {
		this.smallFaceUrl = smallFaceUrl;
	}

}
