/*
 * Holds a list of TopicInfo entries and a maxId long; the two are set separately, so maxId is not
 * taken from the list here.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.TopicInfo;

public class QueryQuanTopicListResp extends BaseResp {

	
	private ArrayList<TopicInfo> topicList;
	private long maxId;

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
