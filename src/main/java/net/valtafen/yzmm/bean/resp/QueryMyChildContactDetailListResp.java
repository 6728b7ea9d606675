/*
 * Response bean carrying a list of ContactTermAndDetail entries. The getter returns the stored
 * list itself, and toString prints the field name followed by that list's own string form.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.ContactTermAndDetail;

public class QueryMyChildContactDetailListResp extends BaseResp {
	
	private ArrayList<ContactTermAndDetail> contactDetailList;

	public ArrayList<ContactTermAndDetail> getContactDetailList() {
		return contactDetailList;
	}

	public void setContactDetailList(ArrayList<ContactTermAndDetail> contactDetailList) {
		this.contactDetailList = contactDetailList;
	}

	@Override
	public String toString() {
		return "QueryMyChildContactDetailListResp [contactDetailList="
				+ contactDetailList + "]";
	}

}
