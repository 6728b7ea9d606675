/*
 * Request bean asking for a child's height records between a start day and an end day. The days
 * are plain strings, so their format, and whether the range is inclusive, are decided outside this
 * class.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: QueryChildHeightReqData
 * @Description: 查询孩子身高
 * 
 */
public class QueryChildHeightReqData extends BaseReqData {
    private static final long serialVersionUID = 1L;

    private String childId;

    private String startDay;

    private String endDay;

    /**
     * Static accessor that returns the serialVersionUID constant and leaves instance state
     * untouched.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getChildId() {
        return childId;
    }

    public String getStartDay() {
        return startDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

}
