/*
 * Holds one child's display data and attendance state for a day, mostly as strings. The three
 * attendance fields start as "0" instead of null, so a new object reads as not yet checked in
 * until the setters change them. toString includes day but leaves out attendType.
 */
package net.valtafen.yzmm.bean.vo;

public class BaByInfo {
	private String childId;// 宝宝ID
	private String childName;// 宝宝姓名
	private String headImg;
	private String sex;
	/**
	 * Starts at "0", like the two check fields below, so the getter never returns null unless a
	 * caller sets null.
	 */
	private String isAttendance = "0";
	private String morningCheck = "0";// 1:已考勤 0:未考勤
	private String afternoonCheck = "0";
	
	public  String getChildId() {
		return childId;
	}

	public String getChildName() {
		return childName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getSex() {
		return sex;
	}

	public  void setChildId(String childId) {
		this.childId = childId;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIsAttendance() {
		return isAttendance;
	}

	public void setIsAttendance(String isAttendance) {
		this.isAttendance = isAttendance;
	}

	public String getMorningCheck() {
		return morningCheck;
	}

	public String getAfternoonCheck() {
		return afternoonCheck;
	}

	public void setMorningCheck(String morningCheck) {
		this.morningCheck = morningCheck;
	}

	public void setAfternoonCheck(String afternoonCheck) {
		this.afternoonCheck = afternoonCheck;
	}

	@Override
	public String toString() {
		return "BaByInfo [childId=" + childId + ", childName=" + childName
				+ ", headImg=" + headImg + ", sex=" + sex + ", isAttendance="
				+ isAttendance + ", morningCheck=" + morningCheck
				+ ", afternoonCheck=" + afternoonCheck + ", day=" + day + "]";
	}

	private String day;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}
	/**
	 * An int that defaults to 0; it is not part of toString.
	 */
	private int attendType;

	public int getAttendType() {
		return attendType;
	}

	public void setAttendType(int attendType) {
		this.attendType = attendType;
	}



}
