/*
 * Request bean that names one child life-diary entry by childLifeId. toString prints only that ID,
 * as in QueryChildLifeDetailData [childLifeId=42], or null when it is unset.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: QueryChildLifeDetailData
 * @Description: 查询孩子生命日记详情
 * 
 */
public class QueryChildLifeDetailData extends BaseReqData {
    private String childLifeId;

    public String getChildLifeId() {
        return childLifeId;
    }

    public void setChildLifeId(String childLifeId) {
        this.childLifeId = childLifeId;
    }

    @Override
    public String toString() {
        return "QueryChildLifeDetailData [childLifeId=" + childLifeId + "]";
    }
}
