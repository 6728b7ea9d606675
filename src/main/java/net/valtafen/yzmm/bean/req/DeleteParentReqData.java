/*
 * The parent id is a long, unlike the String ids elsewhere, and stays 0 until set.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: deleteParent
 */
public class DeleteParentReqData extends BaseReqData {
	private long parentId;
	public long getParentId() {
		return parentId;
	}
	public void setParentId(long parentId) {
		this.parentId = parentId;
	}
}
