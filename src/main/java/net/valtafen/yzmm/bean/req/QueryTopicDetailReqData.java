/*
 * Holds the topicId for queryTopicDetail as a primitive long that reads 0 until set.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryTopicDetail
 */
public class QueryTopicDetailReqData extends BaseReqData {
	private long topicId;
	public long getTopicId() {
		return topicId;
	}
	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}
}
