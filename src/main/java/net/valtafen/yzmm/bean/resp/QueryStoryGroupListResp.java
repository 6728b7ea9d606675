/*
 * Wraps one list of StoryGroupInfo entries (故事剧场分组); the getter returns the stored reference,
 * which is null until set.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.StoryGroupInfo;

/**
 * 故事剧场分组列表
 */
public class QueryStoryGroupListResp extends BaseResp {

    private ArrayList<StoryGroupInfo> storyGroupList;

    public ArrayList<StoryGroupInfo> getStoryGroupList() {
        return storyGroupList;
    }

    public void setStoryGroupList(ArrayList<StoryGroupInfo> storyGroupList) {
        this.storyGroupList = storyGroupList;
    }

}
