/*
 * Request bean that lists the payment records of every child in one class for one payment project.
 * It is paged through the maxId inherited from QueryInfoByMaxIdReqData, and both IDs are strings.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: QueryClassJfRecordListReqData
 * @Description: 某班级所有幼儿缴费列表
 * 
 */
public class QueryClassJfRecordListReqData extends QueryInfoByMaxIdReqData {

    private String jfProjectId;
    private String classId;

    public String getJfProjectId() {
        return jfProjectId;
    }

    public String getClassId() {
        return classId;
    }

    public void setJfProjectId(String jfProjectId) {
        this.jfProjectId = jfProjectId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

}
