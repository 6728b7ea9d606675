/*
 * Request payload for editing a parent record, carrying the parent's id, name and mobile number as
 * plain strings set and read through accessors, on top of whatever BaseReqData adds.
 */
package net.valtafen.yzmm.bean.req;

public class EditParentReqData extends BaseReqData {

	/**
	 * Setters store values unchecked, so any field left unset stays null.
	 */
	private String parentId;
	private String parentName;
	private String parentMobile;

	public String getParentId() {
		return parentId;
	}

	public String getParentMobile() {
		return parentMobile;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setParentMobile(String parentMobile) {
		this.parentMobile = parentMobile;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

}
