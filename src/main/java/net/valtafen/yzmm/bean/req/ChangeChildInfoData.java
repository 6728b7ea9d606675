/*
 * Carries an edit of one child's profile: a child id and a user name, then student number,
 * nickname, sex, birth and school-entry dates, home address, guardian and guardian phone, plus a
 * class id. Every field is a string copied through setters and getters without parsing, so date
 * and sex formats are set by whoever fills the object.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 编辑宝宝信息
 * 
 *
 */
public class ChangeChildInfoData  extends BaseReqData  {
	private String childId;
	
	/**
	 * userName is kept apart from nickName, and each one travels independently.
	 */
	private String userName;	
	/**学号或者宝宝编号*/
	private String studentId;
	/**昵称 */
	private String nickName;
	/**性别*/
	private String sex;
	/**出生日期*/
	private String birthday;
	/**入学日期*/
	private String inSchoolTime;
	/**家庭住址*/
	private String address;
	/**监护人*/
	private String guardian;
	/**监护人手机号码*/
	private String guardianMobile;
	/**班级Id*/
	private String classId;
	public String getChildId() {
		return childId;
	}
	public String getUserName() {
		return userName;
	}
	public String getStudentId() {
		return studentId;
	}
	public String getNickName() {
		return nickName;
	}
	public String getSex() {
		return sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getInSchoolTime() {
		return inSchoolTime;
	}
	public String getAddress() {
		return address;
	}
	public String getGuardian() {
		return guardian;
	}
	public String getGuardianMobile() {
		return guardianMobile;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setInSchoolTime(String inSchoolTime) {
		this.inSchoolTime = inSchoolTime;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setGuardian(String guardian) {
		this.guardian = guardian;
	}
	public void setGuardianMobile(String guardianMobile) {
		this.guardianMobile = guardianMobile;
	}
	/**
	 * Covers childId through guardianMobile. classId, declared after them, is not part of the
	 * string, so it never shows up in text built from toString.
	 */
	@Override
	public String toString() {
		return "ChangeChildInfoData [childId=" + childId + ", userName="
				+ userName + ", studentId=" + studentId + ", nickName="
				+ nickName + ", sex=" + sex + ", birthday=" + birthday
				+ ", inSchoolTime=" + inSchoolTime + ", address=" + address
				+ ", guardian=" + guardian + ", guardianMobile="
				+ guardianMobile + "]";
	}
	/**
	 * The classId accessors sit after toString, apart from the other accessors, but they work the
	 * same way.
	 */
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}

	
}
