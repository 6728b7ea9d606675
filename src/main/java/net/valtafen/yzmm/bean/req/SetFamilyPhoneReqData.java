/*
 * Carries a setFamilyPhone value and a type string for a setFamilyPhone request; because the field
 * shares its name with the request, its accessors are getSetFamilyPhone and setSetFamilyPhone.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: setFamilyPhone
 */
public class SetFamilyPhoneReqData extends BaseReqData {
	private String setFamilyPhone;
	private String type;
	public String getSetFamilyPhone() {
		return setFamilyPhone;
	}
	public void setSetFamilyPhone(String setFamilyPhone) {
		this.setFamilyPhone = setFamilyPhone;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
