/*
 * Request bean for a parent checking a child's attendance, naming the child and a month. Both are
 * strings, so the caller sets the month's format.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: ParentsQueryAttendanceData
 * @Description: 家长查询考勤
 * 
 */
public class ParentsQueryAttendanceData extends BaseReqData {
    private String childId;
    private String month;

    public String getChildId() {
        return childId;
    }

    public String getMonth() {
        return month;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
