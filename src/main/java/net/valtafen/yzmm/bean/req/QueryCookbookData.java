/*
 * Request bean for a school's cookbook, keyed by schoolId and a string weekOffset. Neither value
 * is parsed or checked here.
 */
package net.valtafen.yzmm.bean.req;

/**
 * @ClassName: QueryCookbookData
 * 
 */
public class QueryCookbookData extends BaseReqData {
    /* 幼儿园ID */
    private String schoolId;
    /* 星期 */
    private String weekOffset;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getWeekOffset() {
        return weekOffset;
    }

    public void setWeekOffset(String weekOffset) {
        this.weekOffset = weekOffset;
    }
}
