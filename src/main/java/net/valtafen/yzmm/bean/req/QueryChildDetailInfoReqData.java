/*
 * Identifies a child by child, class and school id together for the detail query; any id left
 * unset stays null.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryChildDetailInfo
 */
public class QueryChildDetailInfoReqData extends BaseReqData {
	private String childId;
	private String classId;
	private String schoolId;
	public String getChildId() {
		return childId;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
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
