/*
 * Carries the id of the share to delete.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: deleteShare
 */
public class DeleteShareReqData extends BaseReqData {
	private String shareId;
	public String getShareId() {
		return shareId;
	}
	public void setShareId(String shareId) {
		this.shareId = shareId;
	}
}
