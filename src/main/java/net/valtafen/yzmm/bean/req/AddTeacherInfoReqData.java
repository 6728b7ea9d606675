/*
 * Body for adding a teacher to a class: the class id and the teacher's name, mobile number and
 * sex, each passed through unchanged as a String.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: addTeacherInfo
 */
public class AddTeacherInfoReqData extends BaseReqData {
	private String classId;
	private String mobile;
	private String sex;
	private String userName;
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
