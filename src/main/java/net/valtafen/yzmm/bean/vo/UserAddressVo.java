/*
 * One delivery address with a contact name, a mobile number, street text, and a province, city and
 * zone, each given both as a display name and an id. Names and ids are separate fields, so
 * changing one does not update the other, and callers must keep each pair in step. The class is
 * Serializable, so the whole record can be written with Java serialization.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 收货地址
 */
public class UserAddressVo implements Serializable {
	private String address;
	private String addressId;
	private String city;
	private String cityId;
	private String contacts;
	/**
	 * A String, not a boolean, so telling the default address apart means comparing its text.
	 */
	private String isDefault;
	private String mobile;
	/**
	 * province pairs with provinceId, as city does with cityId and zone with zoneId; no setter
	 * updates both halves of a pair.
	 */
	private String province;
	private String provinceId;
	private String zone;
	private String zoneId;
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddressId() {
		return addressId;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getZone() {
		return zone;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
	public String getZoneId() {
		return zoneId;
	}
	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}
}
