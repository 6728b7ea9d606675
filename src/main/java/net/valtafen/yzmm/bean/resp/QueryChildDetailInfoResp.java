/*
 * Carries the profile of one child: personal and contact strings, school ids and status, a class
 * id with a class list, a parent list, a device list, height, weight and a door flag. Two nested
 * static final classes, DeviceInfoBean and ParentBean, are the entry types of those lists. The
 * outer class and both nested classes implement Serializable, so the object can be serialized
 * along with its lists, provided the list elements allow it. Apart from toString, only isDoorFlag
 * and getHeight compute a value; every other accessor stores or returns a field unchanged.
 */
package net.valtafen.yzmm.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.ClassBean;

public class QueryChildDetailInfoResp extends BaseResp implements Serializable{
	
	private String address;
	/**
	 * Dates and codes such as birthday, inSchoolTime, sex and status are kept as strings; no
	 * parsing happens here, so their format is whatever the setter received.
	 */
	private String birthday;
	private String emergencyContact;
	private String emergencyMobile;
	private String guardian;
	private String guardianMobile;
	private String headImg;
	private String inSchoolTime;
	private String nickName;
	private String sex;
	private String status;
	private String studentId;
	private String userId;
	private String userName;
	/**
	 * A single class id held next to classList; nothing here checks that it matches an entry in
	 * that list.
	 */
	private String classId;
	/**
	 * Lists are stored by reference, so a caller that changes a list after passing it to a setter
	 * changes what the getter returns.
	 */
	private ArrayList<ParentBean> parentsList;
	/**
	 * Both are floats, but getHeight drops the fraction while getWeight returns the stored value.
	 */
	private float height;
	private float weight;
	/**
	 * The raw flag as set; isDoorFlag turns it into a boolean, while getDoorFlag keeps the
	 * original int.
	 */
	private int doorFlag;
	private ArrayList<DeviceInfoBean> deviceInfoList;
	private ArrayList<ClassBean> classList;
	/**
	 * True only when doorFlag is exactly 1; 0, 2 or a negative value all give false.
	 */
	public boolean isDoorFlag() { 
		return doorFlag ==1;
	}

	public String getAddress() {
		return address;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getEmergencyContact() {
		return emergencyContact;
	}

	public String getEmergencyMobile() {
		return emergencyMobile;
	}

	public String getGuardian() {
		return guardian;
	}

	public String getGuardianMobile() {
		return guardianMobile;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getInSchoolTime() {
		return inSchoolTime;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSex() {
		return sex;
	}

	public String getStatus() {
		return status;
	}

	public String getStudentId() {
		return studentId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setEmergencyContact(String emergencyContact) {
		this.emergencyContact = emergencyContact;
	}

	public void setEmergencyMobile(String emergencyMobile) {
		this.emergencyMobile = emergencyMobile;
	}

	public void setGuardian(String guardian) {
		this.guardian = guardian;
	}

	public void setGuardianMobile(String guardianMobile) {
		this.guardianMobile = guardianMobile;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setInSchoolTime(String inSchoolTime) {
		this.inSchoolTime = inSchoolTime;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public ArrayList<ParentBean> getParentsList() {
		return parentsList;
	}

	public void setParentsList(ArrayList<ParentBean> parentsList) {
		this.parentsList = parentsList;
	}

	/**
	 * Prints the string fields and parentsList but leaves out height, weight, doorFlag, classId,
	 * deviceInfoList and classList. Contact names, mobile numbers and the address appear in full
	 * in the result.
	 */
	@Override
	public String toString() {
		return "QueryChildDetailInfoResp [address=" + address + ", birthday="
				+ birthday + ", emergencyContact=" + emergencyContact
				+ ", emergencyMobile=" + emergencyMobile + ", guardian="
				+ guardian + ", guardianMobile=" + guardianMobile
				+ ", headImg=" + headImg + ", inSchoolTime=" + inSchoolTime
				+ ", nickName=" + nickName + ", sex=" + sex + ", status="
				+ status + ", studentId=" + studentId + ", userId=" + userId
				+ ", userName=" + userName + ", parentsList=" + parentsList
				+ "]";
	}

	/**
	 * Casts the float to int, which truncates toward zero: a stored 98.7 returns 98 and 0.9
	 * returns 0. A value set through setHeight and read back can therefore differ from what was
	 * set.
	 */
	public int getHeight() {
		return (int) height;
	}

	/**
	 * Unlike getHeight, returns the float as stored, so 15.6 stays 15.6.
	 */
	public float getWeight() {
		return weight;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public int getDoorFlag() {
		return doorFlag;
	}

	public void setDoorFlag(int doorFlag) {
		this.doorFlag = doorFlag;
	}

	/**
	 * One device linked to the child, with its id and device number both kept as strings.
	 */
	public static final class DeviceInfoBean implements Serializable {
		private String deviceId;
		private String deviceNo;
		public String getDeviceId() {
			return deviceId;
		}
		public String getDeviceNo() {
			return deviceNo;
		}
		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}
		public void setDeviceNo(String deviceNo) {
			this.deviceNo = deviceNo;
		}
		
	}
	/**
	 * One parent of the child: a numeric id, a mobile number, a head image and a name. It is
	 * Serializable so that parentsList can be serialized along with the outer object.
	 */
	public static final class ParentBean  implements Serializable{
		private long parentId;
		private String parentMobile;
		private String parentHeadImg;
		private String parentName;
		public long getParentId() {
			return parentId;
		}
		public String getParentMobile() {
			return parentMobile;
		}
		public String getParentHeadImg() {
			return parentHeadImg;
		}
		public String getParentName() {
			return parentName;
		}
		public void setParentId(long parentId) {
			this.parentId = parentId;
		}
		public void setParentMobile(String parentMobile) {
			this.parentMobile = parentMobile;
		}
		public void setParentHeadImg(String parentHeadImg) {
			this.parentHeadImg = parentHeadImg;
		}
		public void setParentName(String parentName) {
			this.parentName = parentName;
		}
	}

	public ArrayList<DeviceInfoBean> getDeviceInfoList() {
		return deviceInfoList;
	}

	public void setDeviceInfoList(ArrayList<DeviceInfoBean> deviceInfoList) {
		this.deviceInfoList = deviceInfoList;
	}

	public String getClassId() {
		return classId;
	}

	public ArrayList<ClassBean> getClassList() {
		return classList;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setClassList(ArrayList<ClassBean> classList) {
		this.classList = classList;
	}
	
}
