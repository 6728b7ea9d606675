/*
 * Describes one payment project: its id, name, status and creation time, a list of FeeItem
 * entries, and a list of per-class JfClassTotal tallies. It has only plain accessors.
 */
package net.valtafen.yzmm.bean.vo;

import java.util.ArrayList;

public class JfProject {

	private String status;
	/**
	 * createTime is 0 when it was never set.
	 */
	private long createTime;
	/**
	 * Both lists are kept by reference and are null until set, so callers iterating them must
	 * check for null first.
	 */
	private ArrayList<FeeItem> feeItemList;
	private ArrayList<JfClassTotal> jfClassList;
	private String jfProjectId;
	private String projectName;
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}

	public long getCreateTime() {
		return createTime;
	}
	
	public ArrayList<FeeItem> getFeeItemList() {
		return feeItemList;
	}
	
	public ArrayList<JfClassTotal> getJfClassList() {
		return jfClassList;
	}
	
	public String getJfProjectId() {
		return jfProjectId;
	}
	
	public String getProjectName() {
		return projectName;
	}
	
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
	public void setFeeItemList(ArrayList<FeeItem> feeItemList) {
		this.feeItemList = feeItemList;
	}
	
	public void setJfClassList(ArrayList<JfClassTotal> jfClassList) {
		this.jfClassList = jfClassList;
	}
	
	public void setJfProjectId(String jfProjectId) {
		this.jfProjectId = jfProjectId;
	}
	
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
}
