/*
 * Serializable value object pairing a goods attribute id with its value text and a price. All
 * three are Strings held as given, and the class has no logic beyond accessors and toString.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

public class GoodsAttrValue implements Serializable {
    private String goodsAttrId;
    private String goodsAttrValue;
    private String goodsAttrPrice;

    public String getGoodsAttrId() {
        return goodsAttrId;
    }

    public void setGoodsAttrId(String goodsAttrId) {
        this.goodsAttrId = goodsAttrId;
    }

    /**
     * The price is text, so any arithmetic on it needs parsing by the caller. A null or
     * non-numeric value is accepted here.
     */
    public String getGoodsAttrPrice() {
        return goodsAttrPrice;
    }

    public void setGoodsAttrPrice(String goodsAttrPrice) {
        this.goodsAttrPrice = goodsAttrPrice;
    }

    public String getGoodsAttrValue() {
        return goodsAttrValue;
    }

    public void setGoodsAttrValue(String goodsAttrValue) {
        this.goodsAttrValue = goodsAttrValue;
    }

    @Override
    public String toString() {
        return "GoodsAttrValue{" +
                "goodsAttrId='" + goodsAttrId + '\'' +
                ", goodsAttrValue='" + goodsAttrValue + '\'' +
                ", goodsAttrPrice='" + goodsAttrPrice + '\'' +
                '}';
    }
}
