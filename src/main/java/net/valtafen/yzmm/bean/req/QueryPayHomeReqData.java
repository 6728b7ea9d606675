/*
 * Holds the schoolId for a queryPayHome request; the bean adds no other fields.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryPayHome
 */
public class QueryPayHomeReqData extends BaseReqData {
	private String schoolId;
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
}
