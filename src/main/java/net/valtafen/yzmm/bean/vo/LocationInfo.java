/*
 * One point as a latitude and longitude pair, both kept as strings, so any numeric use requires
 * parsing.
 */
package net.valtafen.yzmm.bean.vo;

/**
 * 一个定位点
 */
public class LocationInfo {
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
