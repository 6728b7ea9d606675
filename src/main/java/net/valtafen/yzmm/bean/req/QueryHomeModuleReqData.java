/*
 * Holds the schoolId for a queryHomeModule request, stored as given without any validation.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryHomeModule
 */
public class QueryHomeModuleReqData extends BaseReqData {
	private String schoolId;
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
}
