/*
 * One region entry of three strings: id, name and a municipality value. The municipality value is
 * text, not a boolean, so callers compare its string.
 */
package net.valtafen.yzmm.bean.vo;

/**
 * 省、市或区县
 */
public class AreaVo {
	private String areaId;
	private String areaName;
	private String municipality;
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getMunicipality() {
		return municipality;
	}
	public void setMunicipality(String municipality) {
		this.municipality = municipality;
	}
}
