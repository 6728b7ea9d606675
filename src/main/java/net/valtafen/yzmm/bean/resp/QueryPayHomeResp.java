/*
 * Returns the pay home data as a list of per-class items plus totals and a pending count held as
 * longs. The totals are set independently of payList, so nothing here keeps them in step with the
 * list's size or content.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class QueryPayHomeResp extends BaseResp {
    
    /**
     * Null until setPayList is called; the stored list is the caller's own instance.
     */
    private ArrayList<QueryPayHomeRespItem> payList;
    private long totalPayAmount;
    private long totalPayCount;
    private long pendingCount;

    public ArrayList<QueryPayHomeRespItem> getPayList() {
        return payList;
    }

    public void setPayList(ArrayList<QueryPayHomeRespItem> payList) {
        this.payList = payList;
    }

    public long getTotalPayAmount() {
        return totalPayAmount;
    }

    public long getTotalPayCount() {
        return totalPayCount;
    }

    public long getPendingCount() {
        return pendingCount;
    }

    public void setTotalPayAmount(long totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public void setTotalPayCount(long totalPayCount) {
        this.totalPayCount = totalPayCount;
    }

    public void setPendingCount(long pendingCount) {
        this.pendingCount = pendingCount;
    }

    /**
     * 一个班级的缴费情况
     */
    public static class QueryPayHomeRespItem {
        /**
         * classId is a String in this item, unlike the long ids in the other pay responses, so
         * comparisons with them need conversion.
         */
        private String classId;
        private String className;
        public String getClassId() {
            return classId;
        }
        public void setClassId(String classId) {
            this.classId = classId;
        }
        public String getClassName() {
            return className;
        }
        public void setClassName(String className) {
            this.className = className;
        }
    }
}
