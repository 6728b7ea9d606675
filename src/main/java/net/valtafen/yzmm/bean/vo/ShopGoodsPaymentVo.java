/*
 * Holds one payment option for a shop item: the credit that can be used, a VIP flag, the amount, a
 * prompt text, the option's id and whether it is selected. All fields except the selection are
 * strings that are stored and returned unchanged.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 商品支付信息集合
 */
public class ShopGoodsPaymentVo implements Serializable {

    private String credit;//查看商品的可使用好哇币数
    private String isVipFlag;//是否VIP
    private String payAmount;//支付金额
    private String paymentPrompt;//支付提示
    private String shopGoodsPaymentId;//支付ID
    /**
     * This is a primitive, so a new object starts unselected (false) and the field can never be
     * null, unlike the other fields.
     */
    private boolean checkFlag;//选中状态

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getIsVipFlag() {
        return isVipFlag;
    }

    public void setIsVipFlag(String isVipFlag) {
        this.isVipFlag = isVipFlag;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPaymentPrompt() {
        return paymentPrompt;
    }

    public void setPaymentPrompt(String paymentPrompt) {
        this.paymentPrompt = paymentPrompt;
    }

    public String getShopGoodsPaymentId() {
        return shopGoodsPaymentId;
    }

    public void setShopGoodsPaymentId(String shopGoodsPaymentId) {
        this.shopGoodsPaymentId = shopGoodsPaymentId;
    }

    /**
     * The is-prefix follows the JavaBeans naming for a boolean getter.
     */
    public boolean isCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declaration, starting with the
        // selection and id.
        return "ShopGoodsPaymentVo{" +
                "checkFlag=" + checkFlag +
                ", shopGoodsPaymentId='" + shopGoodsPaymentId + '\'' +
                ", paymentPrompt='" + paymentPrompt + '\'' +
                ", credit='" + credit + '\'' +
                ", payAmount='" + payAmount + '\'' +
                ", isVipFlag='" + isVipFlag + '\'' +
                '}';
    }
}
