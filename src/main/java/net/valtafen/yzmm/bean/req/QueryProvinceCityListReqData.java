/*
 * Holds the areaParentId for a queryProvinceCityList request, the only parameter this bean adds to
 * BaseReqData.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryProvinceCityList
 */
public class QueryProvinceCityListReqData extends BaseReqData {
	private String areaParentId;
	public String getAreaParentId() {
		return areaParentId;
	}
	public void setAreaParentId(String areaParentId) {
		this.areaParentId = areaParentId;
	}
}
