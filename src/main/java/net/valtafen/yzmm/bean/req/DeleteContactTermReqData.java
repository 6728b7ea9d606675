/*
 * Carries the id of the contact term to delete.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: deleteContactTerm
 */
public class DeleteContactTermReqData extends BaseReqData {
	private String contactId;
	public String getContactId() {
		return contactId;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
}
