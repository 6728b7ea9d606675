/*
 * Wraps one JfClassRecord object under the field jfClassRecords; the getter returns the same
 * object the setter stored.
 */
package net.valtafen.yzmm.bean.resp;

import net.valtafen.yzmm.bean.vo.JfClassRecord;

public class QueryClassJfRecordListResp extends BaseResp {
	private JfClassRecord jfClassRecords;

	public JfClassRecord getJfClassRecords() {
		return jfClassRecords;
	}

	public void setJfClassRecords(JfClassRecord jfClassRecords) {
		this.jfClassRecords = jfClassRecords;
	}
}
