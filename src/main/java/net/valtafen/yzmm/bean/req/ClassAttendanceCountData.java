/*
 * Asks for a class's attendance count for one month. month is a plain string whose format is left
 * to the caller.
 */
package net.valtafen.yzmm.bean.req;

public class ClassAttendanceCountData extends BaseReqData{
	/** 班级ID*/
	private String classId;
	/** 月份*/
	private String month;
	
	public String getClassId() {
		return classId;
	}
	public String getMonth() {
		return month;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	@Override
	public String toString() {
		return "ClassAttendanceCountData [classId=" + classId + ", month="
				+ month + "]";
	}
	
}
