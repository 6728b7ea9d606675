/*
 * Carries the four string fields of a request that adds a child to a class, on top of BaseReqData.
 * Values pass in and out through the setters and getters unchanged, with no checks or conversion,
 * so any date format in birthday is whatever the caller supplies.
 */
package net.valtafen.yzmm.bean.req;

/**********************************************
 *  添加宝宝
 *********************************************/
public class AddChildReqData extends BaseReqData {

	private String classId;
	private String childName;
	private String childSex;
	private String birthday;

	@Override
	public String toString() {
		return "AddChildReqData [classId=" + classId + ", childName="
				+ childName + ", childSex=" + childSex + ", birthday="
				+ birthday + "]";
	}

	/**
	 * Static method that returns the constant 1L and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return 1L;
	}

	public String getClassId() {
		return classId;
	}

	public String getChildName() {
		return childName;
	}

	public String getChildSex() {
		return childSex;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public void setChildSex(String childSex) {
		this.childSex = childSex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
