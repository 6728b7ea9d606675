/*
 * Response bean holding a list of TopicReply entries and a long maxId. Both are stored exactly as
 * set, and the list is returned by reference.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.TopicReply;

/**
 * 我的话题
 */
public class QueryMyTopicsResp extends BaseResp {

	private long maxId;
	private ArrayList<TopicReply> topicReplyList;

	public long getMaxId() {
		return maxId;
	}

	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}

	public ArrayList<TopicReply> getTopicReplyList() {
		return topicReplyList;
	}

	public void setTopicReplyList(ArrayList<TopicReply> topicReplyList) {
		this.topicReplyList = topicReplyList;
	}

}
