/*
 * Parameters for updateUserInfo: the userId plus profile values such as name, nickname, sex,
 * birthday, address, mobile, deviceNo, education, graduated school and school age.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: updateUserInfo
 */
public class UpdateUserInfoData extends BaseReqData {
	private String userName;
	private String address;
	/**
	 * birthday and schoolAge are Strings, so any date or number format is up to the caller; the
	 * bean neither parses nor validates them.
	 */
	private String birthday;
	private String deviceNo;
	private String education;
	private String graduatedSchool;
	private String mobile;
	private String nickName;
	private String schoolAge;
	private String sex;
	/**
	 * Every field is independent of the others, and any left unset stays null; nothing here
	 * requires userId to be filled.
	 */
	private String userId;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getDeviceNo() {
		return deviceNo;
	}
	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}
	public String getEducation() {
		return education;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public String getGraduatedSchool() {
		return graduatedSchool;
	}
	public void setGraduatedSchool(String graduatedSchool) {
		this.graduatedSchool = graduatedSchool;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getSchoolAge() {
		return schoolAge;
	}
	public void setSchoolAge(String schoolAge) {
		this.schoolAge = schoolAge;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
