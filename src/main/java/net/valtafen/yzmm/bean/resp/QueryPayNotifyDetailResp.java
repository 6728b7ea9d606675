/*
 * Holds one pay notification's detail on BaseResp: the user it names, an expiry time and amount as
 * longs, a remark, and the notification id with its status as text. Accessors read and write the
 * fields directly with no checks or conversion.
 */
package net.valtafen.yzmm.bean.resp;

public class QueryPayNotifyDetailResp extends BaseResp {

    /**
     * Returns 1L as a constant; no instance is needed.
     */
    public static long getSerialversionuid() {
        return 1L;
    }
    private long userId;
    private String userName;
    private String headImg;
    private String mobile;
    /**
     * payExpTime and payAmount are plain longs with no unit fixed here; they default to 0 when
     * unset.
     */
    private long payExpTime;
    private long payAmount;
    private String remark;
    private long notifyId;
    /**
     * notifyStatus is a String, so callers compare its text rather than a number; it stays null
     * until setNotifyStatus runs.
     */
    private String notifyStatus;
    
    public long getUserId() {
        return userId;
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
    public long getPayExpTime() {
        return payExpTime;
    }
    public long getPayAmount() {
        return payAmount;
    }
    public String getRemark() {
        return remark;
    }
    public long getNotifyId() {
        return notifyId;
    }
    public String getNotifyStatus() {
        return notifyStatus;
    }
    
    public void setUserId(long userId) {
        this.userId = userId;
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
    public void setPayExpTime(long payExpTime) {
        this.payExpTime = payExpTime;
    }
    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setNotifyId(long notifyId) {
        this.notifyId = notifyId;
    }
    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }
}
