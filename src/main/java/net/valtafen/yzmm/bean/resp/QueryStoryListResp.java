/*
 * Wraps one list of StoryInfo entries (故事剧场); the list is returned as the same reference and is
 * null until set.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.StoryInfo;

/**
 * 故事剧场列表
 */
public class QueryStoryListResp extends BaseResp {

    private ArrayList<StoryInfo> storyList;

    public ArrayList<StoryInfo> getStoryList() {
        return storyList;
    }

    public void setStoryList(ArrayList<StoryInfo> storyList) {
        this.storyList = storyList;
    }

}
