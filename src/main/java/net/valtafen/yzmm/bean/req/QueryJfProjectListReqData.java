/*
 * Request bean for the payment project list. It declares its own maxId and overrides both
 * accessors to use it, so they read and write that field rather than the one in
 * QueryInfoByMaxIdReqData.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: QueryJfProjectListReqData
 * @Description: 查询缴费列表
 * 
 */
public class QueryJfProjectListReqData extends QueryInfoByMaxIdReqData {

    private long maxId;

    @Override
    public long getMaxId() {
        return maxId;
    }

    @Override
    public void setMaxId(long maxId) {
        this.maxId = maxId;
    }
}
