/*
 * Request bean for a child's footprint list, paged by a long maxId with size items per page. maxId
 * reads as zero when unset, while size is a string and reads as null until set.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: QueryLifeTraceReqData
 * @Description: 查询足迹列表
 * 
 */
public class QueryLifeTraceReqData extends BaseReqData {

    /**
     * 孩子ID
     */
    private String childId;
    /**
     * 请求新数据
     */
    private long maxId;

    /**
     * 每页数量
     */
    private String size;

    public String getChildId() {
        return childId;
    }

    public long getMaxId() {
        return maxId;
    }

    public String getSize() {
        return size;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setMaxId(long maxId) {
        this.maxId = maxId;
    }

    public void setSize(String size) {
        this.size = size;
    }

}
