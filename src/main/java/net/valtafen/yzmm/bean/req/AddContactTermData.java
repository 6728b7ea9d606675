/*
 * Body for adding a contact term: the class and school it belongs to, and its start and end times,
 * all sent as Strings with no format check here.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: addContactTerm
 */
public class AddContactTermData extends BaseReqData {
	private String classId;
	private String endTime;
	private String schoolId;
	private String startTime;
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
