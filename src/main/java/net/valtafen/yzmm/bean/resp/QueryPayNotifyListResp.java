/*
 * Returns a list of pay notifications together with a maxId value; each Item gives one
 * notification's id, amount, user and creation time. The outer object just holds the two fields,
 * and it neither computes maxId from the list nor checks the list for order or duplicates.
 */
package net.valtafen.yzmm.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryPayNotifyListResp extends BaseResp {

    private long maxId;
    private ArrayList<Item> notifyList;
    
    public long getMaxId() {
        return maxId;
    }
    public ArrayList<Item> getNotifyList() {
        return notifyList;
    }
    
    public void setMaxId(long maxId) {
        this.maxId = maxId;
    }
    /**
     * Stores the given list by reference, so edits made to it later through another reference are
     * visible here.
     */
    public void setNotifyList(ArrayList<Item> notifyList) {
        this.notifyList = notifyList;
    }

    /**
     * Final, static and Serializable: entries are built without an outer instance, cannot be
     * subclassed, and can pass through Java serialization when their fields allow.
     */
    public static final class Item implements Serializable{

        /**
         * Static and returns 1L; it reads nothing from the entry.
         */
        public static long getSerialversionuid() {
            return 1L;
        }
        private long notifyId;
        private long payAmount;
        private String userName;
        private long userId;
        private String headImg;
        private String mobile;
        private long createTime;

        public long getNotifyId() {
            return notifyId;
        }

        public long getPayAmount() {
            return payAmount;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getMobile() {
            return mobile;
        }

        public long getUserId() {
            return userId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setNotifyId(long notifyId) {
            this.notifyId = notifyId;
        }

        public void setPayAmount(long payAmount) {
            this.payAmount = payAmount;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        } 
    }
}
