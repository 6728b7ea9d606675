/*
 * Holds the contactId for a queryContactDetailList request; the setter stores any value, null
 * included.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryContactDetailList
 */
public class QueryContactDetailListReqData extends BaseReqData {
	private String contactId;
	public String getContactId() {
		return contactId;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
}
