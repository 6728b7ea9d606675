/*
 * Response bean extending BaseResp with one list of WatchParam entries, stored and returned as the
 * same reference. toString prints the list through the list's own toString, or prints null when
 * the list is unset.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.WatchParam;

public class QueryWatchParamResp extends BaseResp {

    private List<WatchParam> watchParamList;

    public List<WatchParam> getWatchParamList() {
        return watchParamList;
    }

    public void setWatchParamList(List<WatchParam> watchParamList) {
        this.watchParamList = watchParamList;
    }

    @Override
    public String toString() {
        return "QueryWatchParamResp{" +
                "watchParamList=" + watchParamList +
                '}';
    }
}
