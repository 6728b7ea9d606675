/*
 * Reply that holds a list of family phone entries.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

public class QueryFamilyPhoneResp extends BaseResp {
	
	/**
	 * The element type is Object, so a caller has to cast each entry, and nothing here checks the
	 * type.
	 */
	private List<Object> familyPhoneList;

	public List<Object> getFamilyPhoneList() {
		return familyPhoneList;
	}

	public void setFamilyPhoneList(List<Object> familyPhoneList) {
		this.familyPhoneList = familyPhoneList;
	}
	
	@Override
	public String toString() {
		return "QueryFamilyPhoneResp{" +
				"familyPhoneList=" + familyPhoneList +
				'}';
	}

}
