/*
 * Serializable value object for one shop item with eleven fields: credit, id, title, main picture,
 * module id and name, market and sale amounts, purchase status and its text form, and a VIP flag.
 * Each field is a String held exactly as set, so prices and flags carry no type checks and default
 * to null. Only accessors and toString are defined. Nothing here ties shopStatus to shopStatusCn
 * or compares the two amounts.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

public class ShopGoods implements Serializable {
    /**
     * 成交百分币
     */
    private String credit;
    /**
     * 商品ID
     */
    private String shopGoodsId;
    
    /**
     * 商品标题
     */
    private String shopGoodsTitle;

    /**
     * 商品主图url
     */
    private String goodsPic;
    /**
     * 模块ID
     */
    private String moduleId;
    /**
     * 模块名称
     */
    private String moduleName;
    /**
     * 市场价
     */
    private String marketAmount;
    /**
     * 售卖价
     */
    private String shopAmount;
    /***
     * 购买状态
     */
    private String shopStatus;

    /***
     * 购买状态中文描述
     */
    private String shopStatusCn;

    /**
     * 是否是vip专享商品
     */
    private String isVipFlag;


    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getMarketAmount() {
        return marketAmount;
    }

    public void setMarketAmount(String marketAmount) {
        this.marketAmount = marketAmount;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * shopAmount and marketAmount are text. Values such as "99.00" and "120" must be parsed before
     * a discount can be worked out, and nothing here guarantees they are numeric.
     */
    public String getShopAmount() {
        return shopAmount;
    }

    public void setShopAmount(String shopAmount) {
        this.shopAmount = shopAmount;
    }

    public String getShopGoodsId() {
        return shopGoodsId;
    }

    public void setShopGoodsId(String shopGoodsId) {
        this.shopGoodsId = shopGoodsId;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getShopStatusCn() {
        return shopStatusCn;
    }

    public void setShopStatusCn(String shopStatusCn) {
        this.shopStatusCn = shopStatusCn;
    }

    /**
     * The value is a String, so the getter uses the get prefix and callers must compare the text
     * themselves.
     */
    public String getIsVipFlag() {
        return isVipFlag;
    }

    public void setIsVipFlag(String isVipFlag) {
        this.isVipFlag = isVipFlag;
    }


    public String getShopGoodsTitle() {
        return shopGoodsTitle;
    }

    public void setShopGoodsTitle(String shopGoodsTitle) {
        this.shopGoodsTitle = shopGoodsTitle;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, so shopGoodsTitle appears third even though its
        // accessors are defined last.
        return "ShopGoods{" +
                "credit='" + credit + '\'' +
                ", shopGoodsId='" + shopGoodsId + '\'' +
                ", shopGoodsTitle='" + shopGoodsTitle + '\'' +
                ", goodsPic='" + goodsPic + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", moduleName='" + moduleName + '\'' +
                ", marketAmount='" + marketAmount + '\'' +
                ", shopAmount='" + shopAmount + '\'' +
                ", shopStatus='" + shopStatus + '\'' +
                ", shopStatusCn='" + shopStatusCn + '\'' +
                ", isVipFlag='" + isVipFlag + '\'' +
                '}';
    }
}
