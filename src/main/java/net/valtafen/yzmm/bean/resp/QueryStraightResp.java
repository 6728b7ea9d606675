/*
 * Wraps one list of MessageBean entries held in straightList, with a toString that prints that
 * list.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.MessageBean;

public class QueryStraightResp extends BaseResp {

    private ArrayList<MessageBean> straightList;

    public ArrayList<MessageBean> getStraightList() {
        return straightList;
    }

    public void setStraightList(ArrayList<MessageBean> straightList) {
        this.straightList = straightList;
    }

    /**
     * The list is rendered through ArrayList.toString, so the output is only as detailed as
     * MessageBean's toString; an unset list prints "null".
     */
    @Override
    public String toString() {
        return "QueryStraightResp [straightList=" + straightList + "]";
    }

}
