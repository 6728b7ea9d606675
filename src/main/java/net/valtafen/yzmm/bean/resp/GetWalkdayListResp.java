/*
 * Reply that carries a list of Walkday entries.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.Walkday;

public class GetWalkdayListResp extends BaseResp {

    /**
     * Null until set rather than an empty list, so a caller has to check it before iterating.
     */
    private List<Walkday> walkDayList;

    public void setWalkDayList(List<Walkday> walkDayList) {
        this.walkDayList = walkDayList;
    }

    public List<Walkday> getWalkDayList() {
        return walkDayList;
    }

    @Override
    public String toString() {
        return "GetWalkdayListResp{" +
                "walkDayList=" + walkDayList +
                '}';
    }
}
