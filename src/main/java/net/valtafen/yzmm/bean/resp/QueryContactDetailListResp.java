/*
 * Wraps a list of ContactDetail entries; the setter stores and the getter returns the same
 * ArrayList, which is null until set.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.ContactDetail;

public class QueryContactDetailListResp extends BaseResp {
	private ArrayList<ContactDetail> contactDetailList;

	public ArrayList<ContactDetail> getContactDetailList() {
		return contactDetailList;
	}

	public void setContactDetailList(ArrayList<ContactDetail> contactDetailList) {
		this.contactDetailList = contactDetailList;
	}
}
