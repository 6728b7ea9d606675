/*
 * Request holder naming the topic reply to like by its long replyId, which reads as 0 until set.
 */
package net.valtafen.yzmm.bean.req;

/**********************************************
 *   点赞专题回复
 *********************************************/
public class AgreeTopicReplyReqData extends BaseReqData {

	private long replyId;

	public long getReplyId() {
		return replyId;
	}

	public void setReplyId(long replyId) {
		this.replyId = replyId;
	}

}
