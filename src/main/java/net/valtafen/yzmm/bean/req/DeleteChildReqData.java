/*
 * Carries the id of the child record to delete.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: deleteChild
 */
public class DeleteChildReqData extends BaseReqData {
	private String childId;
	public String getChildId() {
		return childId;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
}
