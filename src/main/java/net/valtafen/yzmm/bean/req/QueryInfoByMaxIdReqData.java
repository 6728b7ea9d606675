/*
 * Base for requests paged by maxId. It adds a single long maxId to BaseReqData, and maxId reads as
 * zero until set.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: QueryInfoByMaxIdReqData
 * @Description: 根据按maxId分页查询数据
 * 
 */
public class QueryInfoByMaxIdReqData extends BaseReqData {
    /* 最大ID */
    private long maxId;

    public long getMaxId() {
        return maxId;
    }

    public void setMaxId(long maxId) {
        this.maxId = maxId;
    }
}
