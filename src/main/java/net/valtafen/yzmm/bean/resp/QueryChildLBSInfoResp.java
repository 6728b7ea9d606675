/*
 * Holds one latitude and longitude pair from queryChildLBSInfo as two strings, stored as given.
 * Any parsing into numbers, and any handling of null, falls to the caller.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 返回: queryChildLBSInfo
 */
public class QueryChildLBSInfoResp extends BaseResp {
	private String latitude;
	private String longitude;
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
