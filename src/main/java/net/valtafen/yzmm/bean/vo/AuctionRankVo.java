/*
 * Serializable value object for one row of an auction ranking: total amount, login id, nickname,
 * mobile number, rank number, credit count and head image. Every field is a String with a plain
 * accessor pair, rank and amounts included. Sorting by rankNo or amount as numbers therefore needs
 * parsing by the caller.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

public class AuctionRankVo implements Serializable {

    /**拍卖成交总额*/
    private String auctionAmount;
    /**登录用户ID*/
    private String loginInfoId;
    /** 昵称*/
    private String nickName;
    /** 拍卖时手机号*/
    private String mobile;
    /** 排位*/
    private String rankNo;
    /** 百分币数量*/
    private String credit;
    /** 头像*/
    private String headImg;

    public String getAuctionAmount() {
        return auctionAmount;
    }

    public void setAuctionAmount(String auctionAmount) {
        this.auctionAmount = auctionAmount;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getLoginInfoId() {
        return loginInfoId;
    }

    public void setLoginInfoId(String loginInfoId) {
        this.loginInfoId = loginInfoId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * rankNo is text, so comparing two values as Strings puts "10" before "9".
     */
    public String getRankNo() {
        return rankNo;
    }

    public void setRankNo(String rankNo) {
        this.rankNo = rankNo;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    @Override
    public String toString() {
        // The output includes the mobile number and the login id, so anything that logs this
        // object logs those values too.
        return "AuctionRankVo{" +
                "auctionAmount='" + auctionAmount + '\'' +
                ", loginInfoId='" + loginInfoId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", rankNo='" + rankNo + '\'' +
                ", credit='" + credit + '\'' +
                ", headImg='" + headImg + '\'' +
                '}';
    }
}
