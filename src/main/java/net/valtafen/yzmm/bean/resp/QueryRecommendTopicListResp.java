/*
 * Holds just a list of TopicInfo entries on BaseResp; the list is stored by reference and is null
 * until set.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.TopicInfo;

public class QueryRecommendTopicListResp extends BaseResp {

    private ArrayList<TopicInfo> topicList;

    public ArrayList<TopicInfo> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<TopicInfo> topicList) {
        this.topicList = topicList;
    }
}
