/*
 * Wraps a list of pending pay entries on BaseResp; each Item ties one payment's id, time and
 * amount to a child and class, along with their names and a head image. The outer class stores
 * only the list, and Item fields are read and written directly with no checks.
 */
package net.valtafen.yzmm.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryPayPendListResp extends BaseResp {

    private ArrayList<Item> payList;
    
    public ArrayList<Item> getPayList() {
        return payList;
    }
    public void setPayList(ArrayList<Item> payList) {
        this.payList = payList;
    }

    /**
     * Static and Serializable, so entries exist without an outer response; unlike
     * QueryPayNotifyListResp.Item it is not final and can be subclassed.
     */
    public static class Item implements Serializable{
        
        private long payId;
        private String headImg;
        private long payTime;
        private long payAmount;
        /**
         * classId and childId are longs that read 0 when unset; className and childName stay null
         * until set.
         */
        private long classId;
        private long childId;
        private String className;
        private String childName;

        public String getChildName() {
            return childName;
        }
        public long getPayId() {
            return payId;
        }
        public String getHeadImg() {
            return headImg;
        }
        public long getPayTime() {
            return payTime;
        }
        public long getPayAmount() {
            return payAmount;
        }
        public long getClassId() {
            return classId;
        }
        public long getChildId() {
            return childId;
        }
        public String getClassName() {
            return className;
        }
        
        public void setChildName(String childName) {
            this.childName = childName;
        }
        public void setPayId(long payId) {
            this.payId = payId;
        }
        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }
        public void setPayAmount(long payAmount) {
            this.payAmount = payAmount;
        }
        public void setClassId(long classId) {
            this.classId = classId;
        }
        public void setChildId(long childId) {
            this.childId = childId;
        }
        public void setClassName(String className) {
            this.className = className;
        }
    }
}
