/*
 * Summarises attendance for one class: total attendance and non-attendance counts, classNum,
 * className, and one Item per child with that child's id, name, head image and its own two counts.
 * Unlike the per-child response it declares no toString, so printing it uses an inherited one.
 */
package net.valtafen.yzmm.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 宝贝考勤统计---根据班级统计宝贝的出勤情况响应信息
 */
public class ClassAttendanceCountResp extends BaseResp{
	/**
	 * Class-wide counts are stored exactly as set and are not derived from childAttendanceList;
	 * for example, items with 3 and 2 attendances give attendanceNum 5 only if the caller stores
	 * that sum.
	 */
	private int attendanceNum;
	private int noAttendanceNum;
	/**
	 * A plain int kept apart from className; an unset classNum reads as 0 and an unset className
	 * as null.
	 */
	private int classNum;
	private String className;
	private ArrayList<Item> childAttendanceList;
	public static long getSerialversionuid() {
		return 1L;
	}
	public int getAttendanceNum() {
		return attendanceNum;
	}
	public int getNoAttendanceNum() {
		return noAttendanceNum;
	}

	public int getClassNum() {
		return classNum;
	}
	public String getClassName() {
		return className;
	}
	public ArrayList<Item> getChildAttendanceList() {
		return childAttendanceList;
	}
	public void setAttendanceNum(int attendanceNum) {
		this.attendanceNum = attendanceNum;
	}
	public void setNoAttendanceNum(int noAttendanceNum) {
		this.noAttendanceNum = noAttendanceNum;
	}

	public void setClassNum(int classNum) {
		this.classNum = classNum;
	}

	public void setClassName(String className) {
		this.className = className;
	}
	public void setChildAttendanceList(ArrayList<Item> childAttendanceList) {
		this.childAttendanceList = childAttendanceList;
	}
	/**
	 * Static nested and Serializable; every field is a String or an int, so each entry serializes
	 * on its own without the outer response.
	 */
	public static class Item implements Serializable{
		private String childId;
		private String childName;
		private String childHeadImg;
		private int childAttendanceNum;
		private int childNoAttendanceNum;
		public static long getSerialversionuid() {
			return 1L;
		}
		public String getChildId() {
			return childId;
		}
		public String getChildName() {
			return childName;
		}
		public String getChildHeadImg() {
			return childHeadImg;
		}
		public int getChildAttendanceNum() {
			return childAttendanceNum;
		}
		public int getChildNoAttendanceNum() {
			return childNoAttendanceNum;
		}
		public void setChildId(String childId) {
			this.childId = childId;
		}
		public void setChildName(String childName) {
			this.childName = childName;
		}
		public void setChildHeadImg(String childHeadImg) {
			this.childHeadImg = childHeadImg;
		}
		public void setChildAttendanceNum(int childAttendanceNum) {
			this.childAttendanceNum = childAttendanceNum;
		}
		public void setChildNoAttendanceNum(int childNoAttendanceNum) {
			this.childNoAttendanceNum = childNoAttendanceNum;
		}
		
	}
}
