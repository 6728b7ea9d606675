/*
 * Gathers the detail of one payment into a single BaseResp subclass: the payment itself, the child
 * and class, the paying user, and text fields for remark, over time and status. Every field has a
 * direct getter and setter with no validation, so values pass through exactly as set. Numeric
 * fields default to 0 and text fields to null when a response leaves them out.
 */
package net.valtafen.yzmm.bean.resp;

public class QueryPayDetailResp extends BaseResp {

    /**
     * Returns the constant 1L without touching any instance state.
     */
    public static long getSerialversionuid() {
        return 1L;
    }
    private long payId;
    /**
     * childId and classId are longs here, while QueryPayHomeRespItem keeps classId as a String, so
     * moving ids between these types needs a conversion.
     */
    private long childId;
    private String childName;
    private String headImg;
    private long classId;
    private String className;
    private long payTime;
    private long payAmount;
    /**
     * payExpTime is a long while overTime below is a String, so the two are kept separately and
     * nothing here converts or compares them.
     */
    private long payExpTime;
    private int payCnl;
    private String payName;
    private String payIcon;
    private String payUserName;
    private long payUserId;
    private String payUserMobile;
    private String remark;
    /**
     * overTime and payStatus are Strings here; a payStatus held as an int in
     * QueryParentHomeResp.Item cannot be copied across without conversion.
     */
    private String overTime;
    private String payStatus;
    
    public long getPayId() {
        return payId;
    }
    public long getChildId() {
        return childId;
    }
    public String getChildName() {
        return childName;
    }
    public String getHeadImg() {
        return headImg;
    }
    public long getClassId() {
        return classId;
    }
    public String getClassName() {
        return className;
    }
    public long getPayTime() {
        return payTime;
    }
    public long getPayAmount() {
        return payAmount;
    }
    public long getPayExpTime() {
        return payExpTime;
    }
    public int getPayCnl() {
        return payCnl;
    }
    public String getPayName() {
        return payName;
    }
    public String getPayIcon() {
        return payIcon;
    }
    public String getPayUserName() {
        return payUserName;
    }
    public long getPayUserId() {
        return payUserId;
    }
    public String getPayUserMobile() {
        return payUserMobile;
    }
    public String getRemark() {
        return remark;
    }
    public String getOverTime() {
        return overTime;
    }

    public void setPayId(long payId) {
        this.payId = payId;
    }
    public void setChildId(long childId) {
        this.childId = childId;
    }
    public void setChildName(String childName) {
        this.childName = childName;
    }
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
    public void setClassId(long classId) {
        this.classId = classId;
    }
    public void setClassName(String className) {
        this.className = className;
    }
    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }
    public void setPayExpTime(long payExpTime) {
        this.payExpTime = payExpTime;
    }
    public void setPayCnl(int payCnl) {
        this.payCnl = payCnl;
    }
    public void setPayName(String payName) {
        this.payName = payName;
    }
    public void setPayIcon(String payIcon) {
        this.payIcon = payIcon;
    }
    public void setPayUserName(String payUserName) {
        this.payUserName = payUserName;
    }
    public void setPayUserId(long payUserId) {
        this.payUserId = payUserId;
    }
    public void setPayUserMobile(String payUserMobile) {
        this.payUserMobile = payUserMobile;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }
    public String getPayStatus() {
        return payStatus;
    }
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
