/*
 * Response pairing a list of TopicInfo entries with a long maxId. The class's own comment
 * describes it as a paged query, and both fields are plain get/set with no defaults beyond Java's.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.TopicInfo;

/**
 * 分页查询话题列表
 */
public class QueryUserTopicResp extends BaseResp {
	private long maxId;
	private ArrayList<TopicInfo> topicList;

	public long getMaxId() {
		return maxId;
	}

	public ArrayList<TopicInfo> getTopicList() {
		return topicList;
	}

	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}

	public void setTopicList(ArrayList<TopicInfo> topicList) {
		this.topicList = topicList;
	}

}
