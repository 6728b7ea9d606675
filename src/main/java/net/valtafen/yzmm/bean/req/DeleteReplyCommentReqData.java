/*
 * Carries the numeric id of the reply comment to delete; it stays 0 until set.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: deleteReplyComment
 */
public class DeleteReplyCommentReqData extends BaseReqData {
	private long commentId;
	public long getCommentId() {
		return commentId;
	}
	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}
}
