/*
 * Holds the parentId for a sendSMS4UnloginParent request, stored as given without checking.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: sendSMS4UnloginParent
 */
public class SendSMS4UnloginParentReqData extends BaseReqData {
	private String parentId;
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
