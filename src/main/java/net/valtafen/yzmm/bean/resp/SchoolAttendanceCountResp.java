/*
 * Response for attendance counts: school-wide totals (attendanceNum, noAttendanceNum, schoolNum)
 * plus a list of per-class Item rows. Each Item holds a class id and name and three int counters.
 * Nothing here computes or checks totals against the rows. The outer class and Item both pin
 * serialVersionUID to 1L, so serialized forms stay compatible while field changes remain
 * compatible.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class SchoolAttendanceCountResp extends BaseResp {

	/**
	 * Fixed at 1L so the serialized id does not shift when members are added; an incompatible
	 * field change must bump it by hand.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Static nested so it can be created without an outer instance. It implements Serializable
	 * itself because it sits inside the outer class's list and would otherwise break serialization
	 * of the whole response.
	 */
	public static class Item implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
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

		/**
		 * Static accessor exposing the class constant; it reads no instance state.
		 */
		public static long getSerialversionuid() {
			return serialVersionUID;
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

	private int attendanceNum;
	private int noAttendanceNum;
	private int schoolNum;
	/**
	 * Not initialised and returned as-is by its getter, so an unset list reads as null.
	 */
	private ArrayList<Item> classAttendanceList;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getAttendanceNum() {
		return attendanceNum;
	}

	public int getNoAttendanceNum() {
		return noAttendanceNum;
	}

	public int getSchoolNum() {
		return schoolNum;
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

	public void setSchoolNum(int schoolNum) {
		this.schoolNum = schoolNum;
	}

	public void setClassAttendanceList(ArrayList<Item> classAttendanceList) {
		this.classAttendanceList = classAttendanceList;
	}

	/**
	 * Concatenating classAttendanceList calls ArrayList.toString, which in turn calls
	 * Item.toString on each row; a null list prints as "null".
	 */
	@Override
	public String toString() {
		return "SchoolAttendanceCountResp [attendanceNum=" + attendanceNum
				+ ", noAttendanceNum=" + noAttendanceNum + ", schoolNum="
				+ schoolNum + ", classAttendanceList=" + classAttendanceList
				+ "]";
	}

}
