/*
 * Request bean for editing one payment record. It names the record by jfRecordId and carries its
 * new status, remark, benefit amount and full fee item list. The status and the amount are held as
 * strings, so this bean does no parsing or checking of them.
 */
package net.valtafen.yzmm.bean.req;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.FeeItem;

/**
 * 
 * @ClassName: EditJfRecordDetailReqData
 * @Description: 修改缴费记录详情
 * 
 */
public class EditJfRecordDetailReqData extends BaseReqData {
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String jfRecordId;
    private String status;
    private ArrayList<FeeItem> feeItemList;
    /**
     * benefitAmount is held as text like the record's other values, so its numeric form is decided
     * by whoever fills and reads the bean.
     */
    private String benefitAmount;

    public String getJfRecordId() {
        return jfRecordId;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<FeeItem> getFeeItemList() {
        return feeItemList;
    }

    public String getBenefitAmount() {
        return benefitAmount;
    }

    public void setJfRecordId(String jfRecordId) {
        this.jfRecordId = jfRecordId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFeeItemList(ArrayList<FeeItem> feeItemList) {
        this.feeItemList = feeItemList;
    }

    public void setBenefitAmount(String benefitAmount) {
        this.benefitAmount = benefitAmount;
    }

}
