/*
 * Carries the detail of one share: its ShareInfo plus three lists, one of replies and two of users
 * (agreeList and viewList). log writes each part to the debug log through YzmmAppUtils. toString
 * puts all four fields into a single string, using each list's own toString.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.ReplyInfo;
import net.valtafen.yzmm.bean.vo.ShareInfo;
import net.valtafen.yzmm.bean.vo.UserInfo;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class QueryShareDetailResp extends BaseResp {
    private ShareInfo shareInfo;
    private ArrayList<ReplyInfo> replyList;
    private ArrayList<UserInfo> agreeList;
    private ArrayList<UserInfo> viewList;

    /**
     * Writes shareInfo first, even when it is null. Then, for each list that is not null, it
     * writes a label line followed by one line per element. A null list writes nothing, while an
     * empty list still writes its label.
     */
    public void log() {
        YzmmAppUtils.writeDebugLog((Object) shareInfo);
        if (replyList != null) {
            // The String labels are cast to Object, which makes overload resolution choose the
            // Object-parameter form of writeDebugLog.
            YzmmAppUtils.writeDebugLog((Object) "replyList:");
            for (ReplyInfo reply : replyList) {
                YzmmAppUtils.writeDebugLog(reply);
            }
        }

        if (agreeList != null) {
            YzmmAppUtils.writeDebugLog((Object) "agreeList:");
            for (UserInfo user : agreeList) {
                YzmmAppUtils.writeDebugLog(user);
            }
        }

        if (viewList != null) {
            YzmmAppUtils.writeDebugLog((Object) "viewList:");
            for (UserInfo user : viewList) {
                YzmmAppUtils.writeDebugLog(user);
            }
        }
    }

    @Override
    public String toString() {
        return "QueryShareDetailResp [shareInfo=" + shareInfo
                + ", replyList=" + replyList + ", agreeList=" + agreeList
                + ", viewList=" + viewList + "]";
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public ArrayList<ReplyInfo> getReplyList() {
        return replyList;
    }

    public void setReplyList(ArrayList<ReplyInfo> replyList) {
        this.replyList = replyList;
    }

    public ArrayList<UserInfo> getAgreeList() {
        return agreeList;
    }

    public ArrayList<UserInfo> getViewList() {
        return viewList;
    }

    public void setAgreeList(ArrayList<UserInfo> agreeList) {
        this.agreeList = agreeList;
    }

    public void setViewList(ArrayList<UserInfo> viewList) {
        this.viewList = viewList;
    }

}
