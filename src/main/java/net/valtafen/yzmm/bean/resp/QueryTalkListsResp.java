/*
 * Wraps one list of TalkingMsgBean entries; the getter returns the stored reference, which is null
 * until set.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.TalkingMsgBean;

public class QueryTalkListsResp extends BaseResp {
    private ArrayList<TalkingMsgBean> talkLists;

    public ArrayList<TalkingMsgBean> getTalkLists() {
        return talkLists;
    }

    public void setTalkLists(ArrayList<TalkingMsgBean> talkLists) {
        this.talkLists = talkLists;
    }

}
