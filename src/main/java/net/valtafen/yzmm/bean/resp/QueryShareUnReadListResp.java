/*
 * Holds a list of unread users, a long maxId and an SMS content string. There is no logic beyond
 * getters and setters. maxId stays 0 and the list and text stay null until set.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.UserInfo;

public class QueryShareUnReadListResp extends BaseResp {

    private long maxId;
    private ArrayList<UserInfo> unreadList;
    private String smsContent;

    public long getMaxId() {
        return maxId;
    }

    public ArrayList<UserInfo> getUnreadList() {
        return unreadList;
    }

    public void setMaxId(long maxId) {
        this.maxId = maxId;
    }

    public void setUnreadList(ArrayList<UserInfo> unreadList) {
        this.unreadList = unreadList;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

}
