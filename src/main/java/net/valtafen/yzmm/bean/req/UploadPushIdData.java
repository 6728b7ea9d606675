/*
 * Holds the pushId for an uploadPushId request; SelectUserReqData carries a field of the same
 * name.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: uploadPushId
 */
public class UploadPushIdData extends BaseReqData {
	private String pushId;
	public String getPushId() {
		return pushId;
	}
	public void setPushId(String pushId) {
		this.pushId = pushId;
	}
}
