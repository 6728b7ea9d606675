/*
 * Carries the id of the user whose last talk record is deleted.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: deleteLastTalkInfo
 */
public class DeleteLastTalkInfoData extends BaseReqData {
	private String deleteUserId;
	public String getDeleteUserId() {
		return deleteUserId;
	}
	public void setDeleteUserId(String deleteUserId) {
		this.deleteUserId = deleteUserId;
	}
}
