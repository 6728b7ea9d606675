/*
 * Response bean for one fee record's detail. It holds amounts as strings, the child and project
 * names, a remark, a status code, an int modify flag and a list of FeeItem lines. Each field is
 * filled through its setter and read through its getter, and getStatusLabel turns the status code
 * into a display label.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.FeeItem;

public class QueryJfRecordDetailResp extends BaseResp {

	/**
	 * The benefit, pay and total amounts are kept as strings exactly as set. Nothing here parses
	 * them or checks that they add up.
	 */
	private String benefitAmount;
	private String childName;
	private ArrayList<FeeItem> feeItemList;
	private int modifyFlag;
	private String payAmount;
	private String projectName;
	private String remark;
	private String status;// 缴费状态 -1：待确认 0：待缴费 1：已缴费 2：支付中 3: 已退款
	private String totalAmount;
	
	public String getBenefitAmount() {
		return benefitAmount;
	}
	public String getChildName() {
		return childName;
	}
	public ArrayList<FeeItem> getFeeItemList() {
		return feeItemList;
	}
	public int getModifyFlag() {
		return modifyFlag;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public String getProjectName() {
		return projectName;
	}
	public String getRemark() {
		return remark;
	}
	/**
	 * Compares status against each code with the literal first, so a null status cannot throw. For
	 * example, "2" yields "支付中", while null or any code outside -1 to 3 yields an empty string.
	 */
	public String getStatusLabel() {
		return "-1".equals(status)?"待确认":("0".equals(status)?"待缴费":("1".equals(status)?"已缴费":(("2".equals(status)?"支付中":("3".equals(status)?"已退款":"")))));
	}
	public String getStatus() {
		return status;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setBenefitAmount(String benefitAmount) {
		this.benefitAmount = benefitAmount;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	public void setFeeItemList(ArrayList<FeeItem> feeItemList) {
		this.feeItemList = feeItemList;
	}
	public void setModifyFlag(int modifyFlag) {
		this.modifyFlag = modifyFlag;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	@Override
	public String toString() {
		return "QueryJfRecordDetailResp [benefitAmount=" + benefitAmount + ", childName=" + childName
				+ ", feeItemList=" + feeItemList + ", modifyFlag=" + modifyFlag + ", payAmount="
				+ payAmount + ", projectName=" + projectName + ", remark=" + remark + ", status="
				+ status + ", totalAmount=" + totalAmount + "]";
	}
	
}
