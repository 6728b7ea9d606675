/*
 * Request bean asking for a school's cookbook on one day. schoolId and day are strings, so the
 * caller chooses the day's format.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: QueryCookbookByDayReqData
 * @Description: 根据天查询食谱
 * 
 */
public class QueryCookbookByDayReqData extends BaseReqData {
    private static final long serialVersionUID = 1L;

    /* 幼儿园ID */
    private String schoolId;
    /* 天 */
    private String day;

    /**
     * Static accessor that only returns the serialVersionUID constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getDay() {
        return day;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Prints day before schoolId, as in QueryCookbookByDayReqData [day=d, schoolId=s], and shows
     * null for unset fields.
     */
    @Override
    public String toString() {
        return "QueryCookbookByDayReqData [day=" + day + ", schoolId=" + schoolId + "]";
    }

}
