/*
 * Parameters for updateTeacherInfo: the teacherId and classId, and userName, sex, mobile and
 * deviceNo values.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: updateTeacherInfo
 */
public class UpdateTeacherInfoReqData extends BaseReqData {
	private String classId;
	private String deviceNo;
	private String mobile;
	/**
	 * sex is free text, and no field here is checked, so any value left unset stays null.
	 */
	private String sex;
	private String teacherId;
	private String userName;
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getDeviceNo() {
		return deviceNo;
	}
	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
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
	public String getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
