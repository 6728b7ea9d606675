/*
 * Models the parent home response as running totals and a notify value held as longs, a maxId, and
 * a list of nested Item records, each describing one payment. Callers fill it through setters and
 * read it back through getters. The outer object only holds the list reference and does no
 * summing, so totalPayAmount and totalPayCount are not derived from payList and need not match it.
 * Item is a static nested class, so items exist without an outer instance.
 */
package net.valtafen.yzmm.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 家长首页响应对象
 */
public class QueryParentHomeResp extends BaseResp {

    private long maxId;
    private long totalPayAmount;
    private long totalPayCount;
    private long payNotify;
    private ArrayList<Item> payList;

    // Getter methods
    public static long getSerialversionuid() {
        return 1L;
    }

    public long getMaxId() {
        return maxId;
    }

    public long getTotalPayAmount() {
        return totalPayAmount;
    }

    public long getTotalPayCount() {
        return totalPayCount;
    }

    public long getPayNotify() {
        return payNotify;
    }

    public ArrayList<Item> getPayList() {
        return payList;
    }

    // Setter methods
    public void setMaxId(long maxId) {
        this.maxId = maxId;
    }

    public void setTotalPayAmount(long totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public void setTotalPayCount(long totalPayCount) {
        this.totalPayCount = totalPayCount;
    }

    public void setPayNotify(long payNotify) {
        this.payNotify = payNotify;
    }

    /**
     * Keeps the given list by reference; null is accepted and is also the value before any call.
     */
    public void setPayList(ArrayList<Item> payList) {
        this.payList = payList;
    }

    // ===== 静态内部类 =====
    public static final class Item implements Serializable {

        /**
         * Each Item holds one payment's fields. Being final, it cannot be subclassed, and it is
         * marked Serializable so it can pass through Java serialization as long as its fields can.
         */
        private long payId;

        private int payCnl;

        private String payName;

        private long payAmount;

        private long payTime;

        private int payStatus;

        private String payIcon;

        // Getter methods
        public long getPayId() {
            return payId;
        }

        public int getPayCnl() {
            return payCnl;
        }

        public String getPayName() {
            return payName;
        }

        public long getPayAmount() {
            return payAmount;
        }

        public long getPayTime() {
            return payTime;
        }

        public int getPayStatus() {
            return payStatus;
        }

        // Setter methods
        public void setPayId(long payId) {
            this.payId = payId;
        }

        public void setPayCnl(int payCnl) {
            this.payCnl = payCnl;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public void setPayAmount(long payAmount) {
            this.payAmount = payAmount;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public String getPayIcon() {
            return payIcon;
        }

        public void setPayIcon(String payIcon) {
            this.payIcon = payIcon;
        }
    }
}
