/*
 * Request bean that names one payment record by jfRecordId to fetch its details. toString prints
 * it as QueryJfRecordDetailReqData [jfRecordId=...], with null when it is unset.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: QueryJfRecordDetailReqData
 * @Description: 查询缴费记录详情
 * 
 */
public class QueryJfRecordDetailReqData extends BaseReqData {
    private String jfRecordId;

    public String getJfRecordId() {
        return jfRecordId;
    }

    public void setJfRecordId(String jfRecordId) {
        this.jfRecordId = jfRecordId;
    }

    @Override
    public String toString() {
        return "QueryJfRecordDetailReqData [jfRecordId=" + jfRecordId + "]";
    }

}
