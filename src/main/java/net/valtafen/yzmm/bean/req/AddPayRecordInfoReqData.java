/*
 * Describes one payment record for a child: two long time values, the amount kept as a string, the
 * int payCnl, the payer's name and mobile, and a remark. No setter checks or converts its input.
 */
package net.valtafen.yzmm.bean.req;

public class AddPayRecordInfoReqData extends BaseReqData {
	private String childId;
	/**
	 * The two long fields and payCnl are primitives, so an unset value reads back as 0 rather than
	 * null. A receiver cannot tell that apart from an explicit 0.
	 */
	private long payTime;
	private long payExpTime;
	private String payAmount;
	private int payCnl;
	private String payUserName;
	private String payUserMobile;
	private String remark;

	public static long getSerialversionuid() {
		return 1L;
	}

	public String getChildId() {
		return childId;
	}

	public long getPayTime() {
		return payTime;
	}

	public long getPayExpTime() {
		return payExpTime;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public int getPayCnl() {
		return payCnl;
	}

	public String getPayUserName() {
		return payUserName;
	}

	public String getPayUserMobile() {
		return payUserMobile;
	}

	public String getRemark() {
		return remark;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

	public void setPayExpTime(long payExpTime) {
		this.payExpTime = payExpTime;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setPayCnl(int payCnl) {
		this.payCnl = payCnl;
	}

	public void setPayUserName(String payUserName) {
		this.payUserName = payUserName;
	}

	public void setPayUserMobile(String payUserMobile) {
		this.payUserMobile = payUserMobile;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
