/*
 * Carries the fields of an "addPayNotifyInfo" request: child id, expiry time in epoch
 * milliseconds, amount and remark, each with a plain getter and setter. The amount is kept as the
 * typed text rather than a number.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 添加缴费通知信息请求数据
 *
 */
public class AddPayNotifyInfoReqData extends BaseReqData {

	private static final long serialVersionUID = 1L;
	
	//孩子ID
	private String childId;
	private long payExpTime; //到期时间
	//缴费通知金额
	private String payAmount;
	//备注
	private String remark;
	
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getChildId() {
		return childId;
	}
	public long getPayExpTime() {
		return payExpTime;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public String getRemark() {
		return remark;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	public void setPayExpTime(long payExpTime) {
		this.payExpTime = payExpTime;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
