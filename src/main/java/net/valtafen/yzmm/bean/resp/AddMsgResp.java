/*
 * Reply to addMsg, adding a single shareId string to the BaseResp fields.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 返回: addMsg
 */
public class AddMsgResp extends BaseResp {
	private String shareId;
	public String getShareId() {
		return shareId;
	}
	public void setShareId(String shareId) {
		this.shareId = shareId;
	}
}
