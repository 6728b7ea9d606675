/*
 * Asks for attendance on one day, for a class identified by both its class id and its school id;
 * the day String is formatted by the caller.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryAttendance
 */
public class QueryAttendanceReqData extends BaseReqData {
	private String classId;
	private String day;
	private String schoolId;
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
}
