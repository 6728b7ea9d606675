/*
 * Request bean for a child's pay list, paged by a maxId it declares itself. Because it extends
 * MultiMediaReqData, it also carries the inherited media fields.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: QueryChildPayListReqData
 * @Description: 查询孩子缴费列表
 * 
 */
public class QueryChildPayListReqData extends MultiMediaReqData {
    private String childId;
    /**
     * A maxId that is never set reads as zero.
     */
    private long maxId;

    public String getChildId() {
        return childId;
    }

    public long getMaxId() {
        return maxId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setMaxId(long maxId) {
        this.maxId = maxId;
    }

}
