/*
 * Holds a classId and schoolId pair for a selectChildList request; either may be left null, since
 * no check is made.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: selectChildList
 */
public class SelectChildListReqData extends BaseReqData {
	private String classId;
	private String schoolId;
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
}
