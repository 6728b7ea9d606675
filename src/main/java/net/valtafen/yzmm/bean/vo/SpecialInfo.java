/*
 * Holds one special's id, cover image URLs, title, summary and creation time, read and written
 * only through accessors. It implements Serializable, so every field is part of its serialized
 * form.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

public class SpecialInfo implements Serializable {
	private long specialId;
	private String faceUrl;
	/**
	 * A separate URL from faceUrl, and neither is derived from the other here.
	 */
	private String smallFaceUrl;
	private String specialTitle;
	private String summary;
	/**
	 * A long that is 0 until setCreateTime runs.
	 */
	private long createTime;

	public long getSpecialId() {
		return specialId;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public String getSpecialTitle() {
		return specialTitle;
	}

	public String getSummary() {
		return summary;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setSpecialId(long specialId) {
		this.specialId = specialId;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public void setSpecialTitle(String specialTitle) {
		this.specialTitle = specialTitle;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getSmallFaceUrl() {
		return smallFaceUrl;
	}

	public void setSmallFaceUrl(String smallFaceUrl) {
		this.smallFaceUrl = smallFaceUrl;
	}

}
