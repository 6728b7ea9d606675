/*
 * Posts a text reply to the topic with the long topicId, extending MultiMediaReqData. topicId is 0
 * until set.
 */
package net.valtafen.yzmm.bean.req;

/**********************************************
 *   专题回复
 *********************************************/
public class CommitTopicReplyReqData extends MultiMediaReqData {

	private long topicId;

	private String replyContent;

	public long getTopicId() {
		return topicId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	
}
