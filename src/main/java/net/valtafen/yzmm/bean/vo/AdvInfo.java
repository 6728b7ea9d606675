/*
 * Mutable holder for one advertisement record, filled through setters and read back through
 * getters with no checks or conversions, so every field keeps Java's default (null, 0 or false)
 * until it is set. Besides the ad fields it carries a separate long id, an int sub type, a long
 * length of time and a shown flag.
 */
package net.valtafen.yzmm.bean.vo;

public class AdvInfo {
	private String status;
	private long adId;
	private String schoolId;
	private int adType;
	private String adTitle;
	private String adPic;
	private String adUrl;
	public String getStatus() {
		return status;
	}
	
	public long getAdId() {
		return adId;
	}
	
	public String getSchoolId() {
		return schoolId;
	}
	
	public int getAdType() {
		return adType;
	}
	
	public String getAdTitle() {
		return adTitle;
	}
	
	public String getAdPic() {
		return adPic;
	}
	
	public String getAdUrl() {
		return adUrl;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setAdId(long adId) {
		this.adId = adId;
	}
	
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	
	public void setAdType(int adType) {
		this.adType = adType;
	}
	
	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}
	
	public void setAdPic(String adPic) {
		this.adPic = adPic;
	}
	
	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}
	
	/**
	 * Prints only the first seven fields; id, subType4Url, lengthTime and showedFlag are left out,
	 * so two objects that differ only in those print the same text.
	 */
	@Override
	public String toString() {
		return "AdvInfo [status=" + status + ", adId=" + adId + ", schoolId="
				+ schoolId + ", adType=" + adType + ", adTitle=" + adTitle
				+ ", adPic=" + adPic + ", adUrl=" + adUrl + "]";
	}
	/**
	 * A field of its own, separate from adId; no method here copies one into the other.
	 */
	private long id;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	private int subType4Url;
	
	public int getSubType4Url() {
		return subType4Url;
	}

	public void setSubType4Url(int subType4Url) {
		this.subType4Url = subType4Url;
	}

	private long lengthTime;

	public long getLengthTime() {
		return lengthTime;
	}

	public void setLengthTime(long lengthTime) {
		this.lengthTime = lengthTime;
	}

	/**
	 * Starts false and changes only through setShowedFlag.
	 */
	private boolean showedFlag;

	public boolean isShowedFlag() {
		return showedFlag;
	}

	public void setShowedFlag(boolean showedFlag) {
		this.showedFlag = showedFlag;
	}
}
