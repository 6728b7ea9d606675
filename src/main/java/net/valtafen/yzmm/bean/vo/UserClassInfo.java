/*
 * Serializable holder for class data using the same two parallel field sets as UserChildInfo:
 * short names for school and class, and userChildInfo-prefixed names that also include a child id
 * and name. Each getter and setter touches only its own field, so the short and prefixed values
 * can differ or one can stay null. toString prints only the four short-named fields.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 账号班级扩充信息实体类
 */
public class UserClassInfo  implements Serializable{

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
	 * The six prefixed fields, child id and name among them, never appear in this output.
	 */
	@Override
	public String toString() {
		return "UserClassInfo [schoolName=" + schoolName + ", classId="
				+ classId + ", className=" + className + ", schoolId="
				+ schoolId + "]";
	}

	/**
	 * Independent of getSchoolId; the two fields are never set from each other.
	 */
	public String getUserChildInfoSchoolId() {
		return userChildInfoSchoolId;
	}
	public String getUserChildInfoSchoolName() {
		return userChildInfoSchoolName;
	}
	public void setUserChildInfoSchoolId(String userChildInfoSchoolId) {
		this.userChildInfoSchoolId = userChildInfoSchoolId;
	}
	public void setUserChildInfoSchoolName(String userChildInfoSchoolName) {
		this.userChildInfoSchoolName = userChildInfoSchoolName;
	}
 

	/**
	 * Fields declared after methods that use them, which Java allows for instance fields.
	 */
	private String userChildInfoSchoolId;
	private String userChildInfoSchoolName;
	private String userChildInfoClassId;
	private String userChildInfoClassName;
	/**
	 * Child identity is carried here as well, readable only through its own accessors and skipped
	 * by toString.
	 */
	private String userChildInfoId;
	private String userChildInfoName;
	private String schoolName;
	private String classId;
	private String className;
	private String schoolId;
	/**
	 * Pairs with getClassId in name only; each reads its own field.
	 */
	public String getUserChildInfoClassId() {
		return userChildInfoClassId;
	}
	public String getUserChildInfoClassName() {
		return userChildInfoClassName;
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
}
