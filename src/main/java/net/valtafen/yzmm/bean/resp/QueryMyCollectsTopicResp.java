/*
 * Response bean pairing a list of TopicInfo entries with a long maxId; neither field is checked,
 * and the list getter returns the stored reference.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.TopicInfo;

/**
 * 搜索我收藏的话题
 */
public class QueryMyCollectsTopicResp extends BaseResp {

	private long maxId;
	private ArrayList<TopicInfo> topicList;

	public ArrayList<TopicInfo> getTopicList() {
		return topicList;
	}

	public void setTopicList(ArrayList<TopicInfo> topicList) {
		this.topicList = topicList;
	}

	public long getMaxId() {
		return maxId;
	}

	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}

}
