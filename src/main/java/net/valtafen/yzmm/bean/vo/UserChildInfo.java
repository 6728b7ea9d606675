/*
 * Serializable holder for a child linked to an account, with school and class data kept in two
 * parallel sets of string fields: one with the userChildInfo prefix and one with short names such
 * as childId, schoolName and classId. Each accessor reads or writes only its own field, so filling
 * one set leaves the other null. A caller must read through the same accessor family it wrote.
 * internetFlag is a free string with no checks. toString prints both sets.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 账号孩子扩充信息实体类
 */
public class UserChildInfo  implements Serializable{

	/**
	 * Prefixed set; independent of the short-named fields declared near the end of the class.
	 */
	private String userChildInfoSchoolId;
	private String userChildInfoSchoolName;
	private String userChildInfoClassId;
	private String userChildInfoClassName;
	private String userChildInfoId;
	private String userChildInfoName;
	/**
	 * Held as a String, so any text or null is accepted unchanged.
	 */
	private String internetFlag;
	/**
	 * Reads the short-named schoolName field, not userChildInfoSchoolName.
	 */
	public String getSchoolName() {
		return schoolName;
	}
	public String getClassId() {
		return classId;
	}
	public String getClassName() {
		return className;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	/**
	 * Separate from getUserChildInfoId; setting one leaves the other unchanged.
	 */
	public String getChildId() {
		return childId;
	}
	public String getChildName() {
		return childName;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	/**
	 * Prints all thirteen fields, both naming sets plus internetFlag, so it shows at a glance
	 * which set a caller filled and which stayed null.
	 */
	@Override
	public String toString() {
		return "UserChildInfo [userChildInfoId=" + userChildInfoId
				+ ", userChildInfoName=" + userChildInfoName
				+ ", userChildInfoSchoolId=" + userChildInfoSchoolId
				+ ", userChildInfoSchoolName=" + userChildInfoSchoolName
				+ ", userChildInfoClassId=" + userChildInfoClassId
				+ ", userChildInfoClassName=" + userChildInfoClassName
				+ ", schoolName=" + schoolName + ", classId=" + classId
				+ ", className=" + className + ", schoolId=" + schoolId
				+ ", childId=" + childId + ", childName=" + childName
				+ ", internetFlag=" + internetFlag + "]";
	}
	public String getUserChildInfoSchoolId() {
		return userChildInfoSchoolId;
	}
	public String getUserChildInfoSchoolName() {
		return userChildInfoSchoolName;
	}
	public String getUserChildInfoClassId() {
		return userChildInfoClassId;
	}
	public String getUserChildInfoClassName() {
		return userChildInfoClassName;
	}
	public void setUserChildInfoSchoolId(String userChildInfoSchoolId) {
		this.userChildInfoSchoolId = userChildInfoSchoolId;
	}
	public void setUserChildInfoSchoolName(String userChildInfoSchoolName) {
		this.userChildInfoSchoolName = userChildInfoSchoolName;
	}
	public void setUserChildInfoClassId(String userChildInfoClassId) {
		this.userChildInfoClassId = userChildInfoClassId;
	}
	public void setUserChildInfoClassName(String userChildInfoClassName) {
		this.userChildInfoClassName = userChildInfoClassName;
	}
	public String getUserChildInfoId() {
		return userChildInfoId;
	}
	public String getUserChildInfoName() {
		return userChildInfoName;
	}
	public void setUserChildInfoId(String userChildInfoId) {
		this.userChildInfoId = userChildInfoId;
	}
	public void setUserChildInfoName(String userChildInfoName) {
		this.userChildInfoName = userChildInfoName;
	}
	/**
	 * Short-named set; declaring instance fields below the methods that use them is legal in Java,
	 * since field order only matters for initializer expressions.
	 */
	private String childId;
	private String childName;
	private String schoolName;
	private String classId;
	private String className;
	private String schoolId;
	/**
	 * Returns the stored string as is, with no parsing or default.
	 */
	public String getInternetFlag() {
		return internetFlag;
	}
	public void setInternetFlag(String internetFlag) {
		this.internetFlag = internetFlag;
	}
}
