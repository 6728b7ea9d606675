/*
 * Request bean that names one payment project by jfProjectId to fetch its details. It also carries
 * a maxId inherited from QueryInfoByMaxIdReqData.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: GetJfProjectDetailReqData
 * @Description:请求缴费项目详情
 * 
 */
public class GetJfProjectDetailReqData extends QueryInfoByMaxIdReqData {
    private String jfProjectId;

    public String getJfProjectId() {
        return jfProjectId;
    }

    public void setJfProjectId(String jfProjectId) {
        this.jfProjectId = jfProjectId;
    }

}
