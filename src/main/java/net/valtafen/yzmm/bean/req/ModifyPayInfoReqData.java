/*
 * Request bean that changes a payment's expiry. It names the payment by a numeric payId and gives
 * the new expiry as a long payExpTime, and both read as zero if never set.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: ModifyPayInfoReqData
 * @Description: 修改缴费信息
 * 
 */
public class ModifyPayInfoReqData extends BaseReqData {

    private static final long serialVersionUID = 1L;
    /* 缴费ID */
    private long payId;
    /* 缴费有效期 */
    private long payExpTime;

    /**
     * Static accessor that only returns the constant above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public long getPayId() {
        return payId;
    }

    public long getPayExpTime() {
        return payExpTime;
    }

    public void setPayId(long payId) {
        this.payId = payId;
    }

    public void setPayExpTime(long payExpTime) {
        this.payExpTime = payExpTime;
    }

}
