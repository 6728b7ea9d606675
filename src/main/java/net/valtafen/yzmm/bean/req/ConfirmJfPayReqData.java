/*
 * Confirms a payment by its record id.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 确认缴费
 *
 * 
 */
public class ConfirmJfPayReqData extends BaseReqData {
	
	private String JfRecordId;

	public String getJfRecordId() {
		return JfRecordId;
	}

	/**
	 * Field and parameter differ only in case, so no this is needed.
	 */
	public void setJfRecordId(String jfRecordId) {
		JfRecordId = jfRecordId;
	}
	

}
