/*
 * Response bean carrying a list of JfClassRecord entries; the getter hands back the stored
 * reference, so a caller that changes that list changes this object's list.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.JfClassRecord;

public class QueryJfRecordListResp extends BaseResp {
	
	private ArrayList<JfClassRecord> jfClassRecordList;

	public ArrayList<JfClassRecord> getJfClassRecordList() {
		return jfClassRecordList;
	}

	public void setJfClassRecordList(ArrayList<JfClassRecord> jfClassRecordList) {
		this.jfClassRecordList = jfClassRecordList;
	}

}
