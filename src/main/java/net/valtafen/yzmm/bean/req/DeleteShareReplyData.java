/*
 * Carries the id of the share reply to delete.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: deleteShareReply
 */
public class DeleteShareReplyData extends BaseReqData {
	private String replyId;
	public String getReplyId() {
		return replyId;
	}
	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}
}
