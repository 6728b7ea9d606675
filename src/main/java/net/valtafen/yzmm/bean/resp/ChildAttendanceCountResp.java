/*
 * Summarises attendance for one child with two counts, the child's name and head image, and a list
 * of day-by-day Item entries. Each Item pairs a day string with an int attendance marker. The
 * outer toString embeds the list, and the list prints each Item through its own toString, giving
 * for example attendanceList=[Item [day=..., isAttendance=1]].
 */
package net.valtafen.yzmm.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 宝贝考勤统计——根据宝贝查询统计情况响应信息
 */
public class ChildAttendanceCountResp extends BaseResp{
	
	/**
	 * Both counts default to 0 when never set, so an unset value reads the same as a real zero.
	 */
	private int attendanceNum;
	private int noAttendanceNum;
	private String childName;
	private String childHeadImg;
	/**
	 * Null until setAttendanceList is called; toString then prints attendanceList=null rather than
	 * failing.
	 */
	private ArrayList<Item> attendanceList;
	public static long getSerialversionuid() {
		return 1L;
	}
	public int getAttendanceNum() {
		return attendanceNum;
	}
	public int getNoAttendanceNum() {
		return noAttendanceNum;
	}
	public String getChildName() {
		return childName;
	}
	public String getChildHeadImg() {
		return childHeadImg;
	}
	public ArrayList<Item> getAttendanceList() {
		return attendanceList;
	}
	public void setAttendanceNum(int attendanceNum) {
		this.attendanceNum = attendanceNum;
	}
	public void setNoAttendanceNum(int noAttendanceNum) {
		this.noAttendanceNum = noAttendanceNum;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	public void setChildHeadImg(String childHeadImg) {
		this.childHeadImg = childHeadImg;
	}
	public void setAttendanceList(ArrayList<Item> attendanceList) {
		this.attendanceList = attendanceList;
	}
	
	
	@Override
	public String toString() {
		return "ChildAttendanceCountResp [attendanceNum=" + attendanceNum
				+ ", noAttendanceNum=" + noAttendanceNum + ", childName="
				+ childName + ", childHeadImg=" + childHeadImg
				+ ", attendanceList=" + attendanceList + "]";
	}
	/**
	 * Static nested, so an Item can be built without an outer instance; it implements
	 * Serializable, and its only fields are a String and an int.
	 */
	public static class Item  implements Serializable{
		private String day;
		private int isAttendance;
		public static long getSerialversionuid() {
			return 1L;
		}
		public String getDay() {
			return day;
		}
		public int getIsAttendance() {
			return isAttendance;
		}
		public void setDay(String day) {
			this.day = day;
		}
		public void setIsAttendance(int isAttendance) {
			this.isAttendance = isAttendance;
		}
		@Override
		public String toString() {
			return "Item [day=" + day + ", isAttendance=" + isAttendance + "]";
		}
		
	}

}
