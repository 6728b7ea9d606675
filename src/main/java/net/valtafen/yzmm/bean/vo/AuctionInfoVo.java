/*
 * Serializable value object for one auction's state: end time, item count, person count, current
 * price, credit amount, remark and two flags. Every value is a String, counts and prices included,
 * so callers must parse numbers themselves, and any text, null included, is accepted. The class
 * has no logic beyond accessors and toString.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization writes each value as it stands.
 */
public class AuctionInfoVo implements Serializable {
    /**
     * 拍卖结束日期
     */
    private String auctionEndTime;
    /***
     * 拍卖商品数量
     */
    private String auctionNum;
    /**
     * 拍卖参与人数
     */
    private String auctionPersonNum;

    /**
     * 当前价格
     */
    private String currentPrice;
    /**
     * 要购买的拍币数量
     */
    private String currentCredit;

    /**
     * 拍卖备注
     */
    private String auctionRemark;

    /**
     * 是否已拍卖
     */
    private String isAuction;

    /**
     * 是否需要购买拍币再竞拍
     */
    private String needBuyAuction;

    public String getAuctionEndTime() {
        return auctionEndTime;
    }

    public void setAuctionEndTime(String auctionEndTime) {
        this.auctionEndTime = auctionEndTime;
    }

    public String getAuctionNum() {
        return auctionNum;
    }

    public void setAuctionNum(String auctionNum) {
        this.auctionNum = auctionNum;
    }

    public String getAuctionPersonNum() {
        return auctionPersonNum;
    }

    public void setAuctionPersonNum(String auctionPersonNum) {
        this.auctionPersonNum = auctionPersonNum;
    }

    public String getCurrentCredit() {
        return currentCredit;
    }

    public void setCurrentCredit(String currentCredit) {
        this.currentCredit = currentCredit;
    }

    /**
     * currentPrice and currentCredit are separate Strings. Nothing here links them or converts one
     * into the other.
     */
    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getAuctionRemark() {
        return auctionRemark;
    }

    public void setAuctionRemark(String auctionRemark) {
        this.auctionRemark = auctionRemark;
    }

    /**
     * isAuction and needBuyAuction are flags kept as Strings. No method turns them into booleans,
     * so comparing their values is left to callers.
     */
    public String getIsAuction() {
        return isAuction;
    }

    public void setIsAuction(String isAuction) {
        this.isAuction = isAuction;
    }

    public String getNeedBuyAuction() {
        return needBuyAuction;
    }

    public void setNeedBuyAuction(String needBuyAuction) {
        this.needBuyAuction = needBuyAuction;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, with null shown as null.
        return "AuctionInfoVo{" +
                "auctionEndTime='" + auctionEndTime + '\'' +
                ", auctionNum='" + auctionNum + '\'' +
                ", auctionPersonNum='" + auctionPersonNum + '\'' +
                ", currentPrice='" + currentPrice + '\'' +
                ", currentCredit='" + currentCredit + '\'' +
                ", auctionRemark='" + auctionRemark + '\'' +
                ", isAuction='" + isAuction + '\'' +
                ", needBuyAuction='" + needBuyAuction + '\'' +
                '}';
    }
}
