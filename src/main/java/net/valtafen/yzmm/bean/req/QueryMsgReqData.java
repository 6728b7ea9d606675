/*
 * Request bean for one page of messages of a given type, plus school and class IDs. pageNo is an
 * int and the per-page count is a string. pageNo reads as zero and every string field reads as
 * null until set.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: QueryMsgReqData
 * @Description: 查询消息列表
 * 
 */
public class QueryMsgReqData extends BaseReqData {

    /* 消息类型 */
    private String msgType;

    /* 页码 */
    private int pageNo;

    /* 每页的条数 */
    private String pageCount;

    /**
     * schoolId and classId have no default, and nothing here checks them against msgType or
     * against each other.
     */
    private String schoolId;

    private String classId;

    public String getMsgType() {
        return msgType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

}
