/*
 * Parameters for updateElectronicFence: the same name, position, radius and openFlag fields as
 * SetElectronicFenceReqData, plus an electronicFenceId naming the fence to change.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: updateElectronicFence
 */
public class UpdateElectronicFenceReqData extends BaseReqData {
	/**
	 * This id is the only field SetElectronicFenceReqData lacks; the two classes share no code, so
	 * a field added to one is not picked up by the other.
	 */
	private String electronicFenceId;
	private String electronicFenceName;
	/**
	 * Coordinates and radius stay Strings; the bean does no parsing or range checking.
	 */
	private String latitude;
	private String longitude;
	private String openFlag;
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
	public String getOpenFlag() {
		return openFlag;
	}
	public void setOpenFlag(String openFlag) {
		this.openFlag = openFlag;
	}
	public String getRadius() {
		return radius;
	}
	public void setRadius(String radius) {
		this.radius = radius;
	}
}
