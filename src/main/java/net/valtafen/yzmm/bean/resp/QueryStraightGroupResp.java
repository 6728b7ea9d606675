/*
 * Wraps one list of MessageGroup entries, readable through its getter and printable through
 * toString.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.MessageGroup;

public class QueryStraightGroupResp extends BaseResp {
    private ArrayList<MessageGroup> msgGroupList;

    public ArrayList<MessageGroup> getMsgGroupList() {
        return msgGroupList;
    }

    public void setMsgGroupList(ArrayList<MessageGroup> msgGroupList) {
        this.msgGroupList = msgGroupList;
    }

    /**
     * Relies on ArrayList.toString, which lists each element's toString in brackets; an unset list
     * prints as "null".
     */
    @Override
    public String toString() {
        return "QueryStraightGroupResp [msgGroupList=" + msgGroupList + "]";
    }
}
