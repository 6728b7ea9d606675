/*
 * Response bean extending BaseResp with a message string and a list of QueryWatchPayConfVo
 * entries. Each is reached through a plain getter and setter.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.QueryWatchPayConfVo;

public class QueryWatchPayConfResp extends BaseResp {
    private String message;
    private List<QueryWatchPayConfVo> queryWatchPayConfList;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<QueryWatchPayConfVo> getQueryWatchPayConfList() {
        return queryWatchPayConfList;
    }

    public void setQueryWatchPayConfList(List<QueryWatchPayConfVo> queryWatchPayConfList) {
        this.queryWatchPayConfList = queryWatchPayConfList;
    }

    @Override
    public String toString() {
        // Each QueryWatchPayConfVo in the list is printed with its own toString. The output
        // therefore includes every entry's chooseStatus, confId, payName and payMoney.
        return "QueryWatchPayConfResp{" +
                "message='" + message + '\'' +
                ", queryWatchPayConfList=" + queryWatchPayConfList +
                '}';
    }
}
