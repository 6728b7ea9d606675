/*
 * Wraps a list of ContactTerm entries and adds a toString that prints the list, which in turn
 * calls toString on each ContactTerm.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.ContactTerm;

public class QueryContactTermListResp extends BaseResp {
	private ArrayList<ContactTerm> contactTermList;

	public ArrayList<ContactTerm> getContactTermList() {
		return contactTermList;
	}

	public void setContactTermList(ArrayList<ContactTerm> contactTermList) {
		this.contactTermList = contactTermList;
	}

	@Override
	public String toString() {
		return "QueryContactTermListResp [contactTermList=" + contactTermList + "]";
	}

}
