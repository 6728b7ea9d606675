/*
 * Response for one day's attendance statistics, per the class's own comment: school-level counts
 * (schoolNum, classNum, attendanceNum, noAttendanceNum) plus a list of per-class Item rows with
 * the same shape as in the other attendance response. The values are only stored; nothing derives
 * or cross-checks them. Item is its own final nested type, not shared with the other class.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

/**
 * 园所考勤日统计
 */
public class SchoolAttendanceDayCountResp extends BaseResp {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and static, Serializable so the outer list can be serialized. It declares no
	 * serialVersionUID, so Java serialization computes one from the class structure, and any field
	 * change alters it.
	 */
	public static final class Item  implements java.io.Serializable{

		private String classId;
		private String className;
		private int classAttendanceNum;
		private int classNoAttendanceNum;
		private int classNum;

		@Override
		public String toString() {
			return "Item [classId=" + classId + ", className=" + className
					+ ", classAttendanceNum=" + classAttendanceNum
					+ ", classNoAttendanceNum=" + classNoAttendanceNum
					+ ", classNum=" + classNum + "]";
		}

		public String getClassId() {
			return classId;
		}

		public String getClassName() {
			return className;
		}

		public int getClassAttendanceNum() {
			return classAttendanceNum;
		}

		public int getClassNoAttendanceNum() {
			return classNoAttendanceNum;
		}

		public int getClassNum() {
			return classNum;
		}

		public void setClassId(String classId) {
			this.classId = classId;
		}

		public void setClassName(String className) {
			this.className = className;
		}

		public void setClassAttendanceNum(int classAttendanceNum) {
			this.classAttendanceNum = classAttendanceNum;
		}

		public void setClassNoAttendanceNum(int classNoAttendanceNum) {
			this.classNoAttendanceNum = classNoAttendanceNum;
		}

		public void setClassNum(int classNum) {
			this.classNum = classNum;
		}
	}
	/**
	 * These two counters come before the attendance fields but have their getters and setters
	 * further down, after toString.
	 */
	private int schoolNum;
	private int classNum;
	private int attendanceNum;
	private int noAttendanceNum;
	private ArrayList<Item> classAttendanceList;
	/**
	 * Static accessor for the outer class's fixed id; it does not apply to Item, which has none
	 * declared.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getAttendanceNum() {
		return attendanceNum;
	}

	public int getNoAttendanceNum() {
		return noAttendanceNum;
	}

	public ArrayList<Item> getClassAttendanceList() {
		return classAttendanceList;
	}

	public void setAttendanceNum(int attendanceNum) {
		this.attendanceNum = attendanceNum;
	}

	public void setNoAttendanceNum(int noAttendanceNum) {
		this.noAttendanceNum = noAttendanceNum;
	}

	public void setClassAttendanceList(ArrayList<Item> classAttendanceList) {
		this.classAttendanceList = classAttendanceList;
	}

	/**
	 * Prints attendanceNum, noAttendanceNum and the list (each row via Item.toString) but leaves
	 * out schoolNum and classNum.
	 */
	@Override
	public String toString() {
		return "SchoolAttendanceDayCountResp [attendanceNum=" + attendanceNum
				+ ", noAttendanceNum=" + noAttendanceNum
				+ ", classAttendanceList=" + classAttendanceList + "]";
	}

	public int getSchoolNum() {
		return schoolNum;
	}

	public int getClassNum() {
		return classNum;
	}

	public void setSchoolNum(int schoolNum) {
		this.schoolNum = schoolNum;
	}

	public void setClassNum(int classNum) {
		this.classNum = classNum;
	}


}
