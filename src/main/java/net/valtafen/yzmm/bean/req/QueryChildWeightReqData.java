/*
 * Request bean asking for a child's weight records between startDay and endDay. Both days are held
 * as strings in a format the caller chooses.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: QueryChildWeightReqData
 * @Description: 查询孩子体重
 * 
 */
public class QueryChildWeightReqData extends BaseReqData {
    private static final long serialVersionUID = 1L;

    /**
     * Nothing here checks that childId is set before the bean is used.
     */
    private String childId;

    private String startDay;

    private String endDay;

    /**
     * Static accessor that only returns the serialVersionUID constant.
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
