/*
 * Describes one fence as a centre point plus a radius, with an id, a name and an on/off flag.
 * Every value, the coordinates and radius included, is a String, so any geometry needs parsing
 * first and must handle null. The class is Serializable, so an instance can be written with Java
 * serialization.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 电子围栏
 */
public class ElectronicFence implements Serializable {
	private String electronicFenceId;
	private String electronicFenceName;
	/**
	 * A String flag, not a boolean, so callers compare its text value.
	 */
	private String electronicOpenFlag;
	private String latitude;
	private String longitude;
	/**
	 * Stored as text; this class fixes no unit for it.
	 */
	private String radius;
	public String getElectronicFenceId() {
		return electronicFenceId;
	}
	public void setElectronicFenceId(String electronicFenceId) {
		this.electronicFenceId = electronicFenceId;
	}
	public String getElectronicFenceName() {
		return electronicFenceName;
	}
	public void setElectronicFenceName(String electronicFenceName) {
		this.electronicFenceName = electronicFenceName;
	}
	public String getElectronicOpenFlag() {
		return electronicOpenFlag;
	}
	public void setElectronicOpenFlag(String electronicOpenFlag) {
		this.electronicOpenFlag = electronicOpenFlag;
	}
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
	public String getRadius() {
		return radius;
	}
	public void setRadius(String radius) {
		this.radius = radius;
	}
}
