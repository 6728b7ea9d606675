/*
 * Request bean for one life group's records for a child, paged by maxId. Unlike the other maxId
 * fields in this package, maxId here is a string, so when unset it reads as null rather than zero.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: QueryLifeGroupRecordReqData
 * @Description: 查询生活圈记录
 * 
 */
public class QueryLifeGroupRecordReqData extends BaseReqData {

    private String childId;
    /**
     * 请求新数据
     */
    private String maxId;

    private String lifeGroupId;

    public String getChildId() {
        return childId;
    }

    public String getMaxId() {
        return maxId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public String getLifeGroupId() {
        return lifeGroupId;
    }

    public void setLifeGroupId(String lifeGroupId) {
        this.lifeGroupId = lifeGroupId;
    }

}
