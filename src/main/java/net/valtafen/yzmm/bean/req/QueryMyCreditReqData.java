/*
 * Request bean for a user's credit records, paged by a long maxId that stays zero until set.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: QueryMyCreditReqData
 * @Description: 查询我的积分记录、查询某用户的积分记录
 * 
 */
public class QueryMyCreditReqData extends BaseReqData {

    /**
     * 请求新数据
     */
    private long maxId;

    public long getMaxId() {
        return maxId;
    }

    public void setMaxId(long maxId) {
        this.maxId = maxId;
    }

}
