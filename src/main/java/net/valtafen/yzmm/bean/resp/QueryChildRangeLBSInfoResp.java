/*
 * Pairs a childId string with a list of LocationInfo entries and prints both in toString.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.LocationInfo;

public class QueryChildRangeLBSInfoResp extends BaseResp {
	@Override
	public String toString() {
		return "QueryChildRangeLBSInfoResp [childId=" + childId + ", lbsList=" + lbsList + "]";
	}

	/**
	 * Kept as a String here, while QueryChildHomeResp holds childId as a long.
	 */
	private String childId;
	private List<LocationInfo> lbsList;

	/**
	 * Static and fixed: returns 1 on every call and reads no field.
	 */
	public static long getSerialversionuid() {
		return 1L;
	}

	public String getChildId() {
		return childId;
	}

	public List<LocationInfo> getLbsList() {
		return lbsList;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public void setLbsList(List<LocationInfo> lbsList) {
		this.lbsList = lbsList;
	}

}
