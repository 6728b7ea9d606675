/*
 * Holds the childId for a queryMyChildContactDetailList request, stored as given without any
 * checking.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryMyChildContactDetailList
 */
public class QueryMyChildContactDetailListData extends BaseReqData {
	private String childId;
	public String getChildId() {
		return childId;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
}
