/*
 * Holds one batch of TopicInfo entries (话题列表) with a long maxId. maxId stays 0 and the list stays
 * null until their setters run.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.TopicInfo;

/**
 * 话题列表
 */
public class QueryTopicListResp extends BaseResp {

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
