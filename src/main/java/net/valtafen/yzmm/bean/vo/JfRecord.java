/*
 * Holds one child's payment record for a project: child id and name, record id, amount, project
 * name, a status code, and a selected flag. getStatusLabel turns the status code into a display
 * label.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

public class JfRecord implements Serializable{

	private String childId;
	private String childName;
	private String jfRecordId;
	/**
	 * The amount is kept as text, so totals over several records need parsing by the caller.
	 */
	private String payAmount;
	private String projectName;
	/**
	 * Only setSelected changes this flag, and it has no effect on status or the label.
	 */
	private boolean selected;
	private String status;
	
	/**
	 * The status is compared against constant strings, so a null status gives the empty label
	 * instead of throwing. Codes "-1" to "3" map to pending confirmation, awaiting payment, paid,
	 * paying and refunded. For example, "2" gives 支付中, while "4" or null gives "".
	 */
	public String getStatusLabel() {
		if("-1".equals(status)){
			return "待确认";
		}else if("0".equals(status)){
			return "待缴费";
		}else if("1".equals(status)){
			return "已缴费";
		}else if("2".equals(status)){
			return "支付中";
		}else if("3".equals(status)){
			return "已退款";
		}else{
			return "";
		}
	}
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String getChildId() {
		return childId;
	}
	public String getChildName() {
		return childName;
	}
	public String getJfRecordId() {
		return jfRecordId;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public String getProjectName() {
		return projectName;
	}
	public String getStatus() {
		return status;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	public void setJfRecordId(String jfRecordId) {
		this.jfRecordId = jfRecordId;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
