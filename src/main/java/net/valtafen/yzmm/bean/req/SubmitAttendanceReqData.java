/*
 * Bundles one day's attendance for submitAttendance: class, school and day strings plus an
 * ArrayList of BaByInfo entries.
 */
package net.valtafen.yzmm.bean.req;

import java.util.ArrayList;
import net.valtafen.yzmm.bean.vo.BaByInfo;

/**
 * 请求数据: submitAttendance
 */
public class SubmitAttendanceReqData extends BaseReqData {
	/**
	 * The list is stored and returned by reference, so changes a caller makes to it after
	 * setAttendanceList still show up in this request.
	 */
	private ArrayList<BaByInfo> attendanceList;
	private String classId;
	private String day;
	private String schoolId;
	public ArrayList<BaByInfo> getAttendanceList() {
		return attendanceList;
	}
	public void setAttendanceList(ArrayList<BaByInfo> attendanceList) {
		this.attendanceList = attendanceList;
	}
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
