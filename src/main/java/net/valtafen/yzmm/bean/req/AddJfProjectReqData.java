/*
 * Request holder for creating a project from a name and a list of FeeItem entries.
 */
package net.valtafen.yzmm.bean.req;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.FeeItem;

public class AddJfProjectReqData extends BaseReqData {
	private String projectName;
	private ArrayList<FeeItem> feeItemList;

	public ArrayList<FeeItem> getFeeItemList() {
		return feeItemList;
	}

	public String getProjectName() {
		return projectName;
	}

	/**
	 * Stores the caller's list reference, so later edits to that list show through getFeeItemList.
	 */
	public void setFeeItemList(ArrayList<FeeItem> feeItemList) {
		this.feeItemList = feeItemList;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

}
