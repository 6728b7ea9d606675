/*
 * Confirms a payment by its long payId with a new long payExpTime. Both read as 0 until set.
 */
package net.valtafen.yzmm.bean.req;

public class CommitPayInfoReqData extends BaseReqData {
	private long payId;
	private long payExpTime;

	public static long getSerialversionuid() {
		return 1L;
	}

	public long getPayId() {
		return payId;
	}

	public long getPayExpTime() {
		return payExpTime;
	}

	public void setPayId(long payId) {
		this.payId = payId;
	}

	public void setPayExpTime(long payExpTime) {
		this.payExpTime = payExpTime;
	}
}
