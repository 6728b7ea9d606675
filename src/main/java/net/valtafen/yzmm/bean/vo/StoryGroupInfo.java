/*
 * Holds a story group's id, image, title and type as plain serializable fields with accessors.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

public class StoryGroupInfo implements Serializable {

	private long storyGroupId;
	private String storyGroupImage;
	private String storyGroupTitle;
	/**
	 * An int here, while StoryInfo keeps its story type as a long.
	 */
	private int storyType;

	/**
	 * Static and returns the same constant on every call. It reads no instance state.
	 */
	public static long getSerialversionuid() {
		return 122222222L;
	}

	public long getStoryGroupId() {
		return storyGroupId;
	}

	public String getStoryGroupImage() {
		return storyGroupImage;
	}

	public String getStoryGroupTitle() {
		return storyGroupTitle;
	}

	public void setStoryGroupId(long storyGroupId) {
		this.storyGroupId = storyGroupId;
	}

	public void setStoryGroupImage(String storyGroupImage) {
		this.storyGroupImage = storyGroupImage;
	}

	public void setStoryGroupTitle(String storyGroupTitle) {
		this.storyGroupTitle = storyGroupTitle;
	}

	public int getStoryType() {
		return storyType;
	}

	public void setStoryType(int storyType) {
		this.storyType = storyType;
	}

}
