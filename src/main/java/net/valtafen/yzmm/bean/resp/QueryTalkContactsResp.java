/*
 * Wraps one list of TalkingContactBean entries (对话联系人); the list is null until setTalkContacts is
 * called.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.TalkingContactBean;

/**
 * 对话联系人
 */

public class QueryTalkContactsResp extends BaseResp {
    private ArrayList<TalkingContactBean> talkContacts;

    public ArrayList<TalkingContactBean> getTalkContacts() {
        return talkContacts;
    }

    public void setTalkContacts(ArrayList<TalkingContactBean> talkContacts) {
        this.talkContacts = talkContacts;
    }

}
