/*
 * Request bean that gathers one payment's details: who pays (user name, ID and mobile), how much
 * and for which item, the child, the related notice, the pay channel and a remark. Every field is
 * a string, including the amount, so the bean keeps whatever text the caller supplies without
 * parsing or validating it.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: ParentPayInfoReqData
 * @Description: 获取明细缴费信息
 * 
 */
public class ParentPayInfoReqData extends BaseReqData {

    /* 缴费人username */
    private String payUserName;
    /* 付款人ID */
    private String payUserId;
    /* 付款人联系电话 */
    private String payUserMobile;
    /* 缴费金额 */
    private String payAmount;
    /* 缴费项目 */
    private String payName;
    /* 孩子Id */
    private String childId;
    /* 缴费通知 */
    private String notifyId;
    /* 支付渠道 */
    private String payCnl;
    /* 备注 */
    private String remark;

    public String getChildId() {
        return childId;
    }

    /**
     * payAmount is text. A value such as "120.50" passes through unchanged, and turning it into a
     * number is left to whoever reads the bean.
     */
    public String getPayAmount() {
        return payAmount;
    }

    /**
     * payCnl holds the pay channel as text; this class does not define which values are accepted.
     */
    public String getPayCnl() {
        return payCnl;
    }

    public String getPayName() {
        return payName;
    }

    public String getPayUserName() {
        return payUserName;
    }

    public String getPayUserId() {
        return payUserId;
    }

    public String getPayUserMobile() {
        return payUserMobile;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public String getRemark() {
        return remark;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayCnl(String payCnl) {
        this.payCnl = payCnl;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPayUserName(String payUserName) {
        this.payUserName = payUserName;
    }

    public void setPayUserId(String payUserId) {
        this.payUserId = payUserId;
    }

    public void setPayUserMobile(String payUserMobile) {
        this.payUserMobile = payUserMobile;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
