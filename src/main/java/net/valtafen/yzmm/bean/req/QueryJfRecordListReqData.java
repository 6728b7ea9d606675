/*
 * Request bean that names a payment project by jfProjectId, adding only that field to BaseReqData.
 */
package net.valtafen.yzmm.bean.req;

public class QueryJfRecordListReqData extends BaseReqData {

    private String jfProjectId;

    public String getJfProjectId() {
        return jfProjectId;
    }

    public void setJfProjectId(String jfProjectId) {
        this.jfProjectId = jfProjectId;
    }
}
