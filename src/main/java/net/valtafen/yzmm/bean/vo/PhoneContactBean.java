/*
 * Holds one contact's name and phone number, set together by the only constructor; there is no
 * no-argument form.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 手机通讯录中的联系人
 */
public class PhoneContactBean implements Serializable {
	private String phone;
	private String userName;

	/**
	 * The arguments come name first, then phone, which is the reverse of the field declarations.
	 */
	public PhoneContactBean(String userName, String phone) {
		this.userName = userName;
		this.phone = phone;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
