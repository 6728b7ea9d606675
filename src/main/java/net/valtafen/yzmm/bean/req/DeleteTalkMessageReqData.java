/*
 * Carries the id of the single talk message to delete.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: deleteTalkMessage
 */
public class DeleteTalkMessageReqData extends BaseReqData {
	private String talkId;
	public String getTalkId() {
		return talkId;
	}
	public void setTalkId(String talkId) {
		this.talkId = talkId;
	}
}
