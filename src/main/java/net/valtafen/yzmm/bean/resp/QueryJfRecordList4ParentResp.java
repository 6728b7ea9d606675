/*
 * Response bean carrying a list of JfRecord entries; the getter returns the stored list itself,
 * which stays null until setJfRecordList is called.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.JfRecord;

public class QueryJfRecordList4ParentResp extends BaseResp {

	private ArrayList<JfRecord> jfRecordList;

	public ArrayList<JfRecord> getJfRecordList() {
		return jfRecordList;
	}

	public void setJfRecordList(ArrayList<JfRecord> jfRecordList) {
		this.jfRecordList = jfRecordList;
	}
	
	
}
