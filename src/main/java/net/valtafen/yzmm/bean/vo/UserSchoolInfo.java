/*
 * Serializable holder for school identity with two separate pairs of string fields,
 * userChildInfo-prefixed and short-named; setting one pair leaves the other unchanged.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

public class UserSchoolInfo implements Serializable {

	private String userChildInfoSchoolId;
	private String userChildInfoSchoolName;
	public String getUserChildInfoSchoolName() {
		return userChildInfoSchoolName;
	}
	public void setUserChildInfoSchoolName(String userChildInfoSchoolName) {
		this.userChildInfoSchoolName = userChildInfoSchoolName;
	}
	/**
	 * Prints only the prefixed pair, so schoolId and schoolName never appear here.
	 */
	@Override
	public String toString() {
		return "UserSchoolInfo [userChildInfoSchoolId=" + userChildInfoSchoolId
				+ ", userChildInfoSchoolName=" + userChildInfoSchoolName + "]";
	}
	public String getUserChildInfoSchoolId() {
		return userChildInfoSchoolId;
	}
	public void setUserChildInfoSchoolId(String userChildInfoSchoolId) {
		this.userChildInfoSchoolId = userChildInfoSchoolId;
	}
	
	/**
	 * Short-named pair, declared after the methods above, which Java allows.
	 */
	private String schoolId;
	private String schoolName;
	public String getSchoolId() {
		return schoolId;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	
	
	 
}
