/*
 * Request bean for a child's life group list, paged by a long maxId that stays zero until set;
 * childId names the child as a string.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: QueryLifeGroupListReqData
 * @Description: 查询生活圈列表
 * 
 */
public class QueryLifeGroupListReqData extends BaseReqData {

    private String childId;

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
