/*
 * Holds the detail data for one shop item as plain fields: nested auction data, identity and
 * title, pictures, prices, status code with its display text, detail text and link, attributes,
 * button text, related products, VIP fields and buy limits. Every accessor stores or returns the
 * field as is, with no checks, parsing or copying. A list passed to a setter stays shared with the
 * caller, so later changes to it show through the getter. toString prints every field, and nested
 * objects and lists rely on their own toString.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情信息
 */
public class ShopGoodsDetailVo implements Serializable {

    /**
     * Nothing here requires a value, so this field and every other one may be null; toString then
     * prints the word null for it.
     */
    private AuctionInfoVo auctionInfo;//竞拍信息
    private String shopGoodsId;//商城商品ID
    private String shopGoodsTitle;//商品名称
    private List<String> goodsPicList;//商品图列表
    /**
     * The credit and both prices are kept as text and never parsed here. Any number format, or a
     * non-numeric value, passes through unchanged, so callers that compare or add amounts must
     * parse them first.
     */
    private String credit;//查看商品的可使用好哇币数
    private String moduleId;//模块ID
    private String moduleName;//模块名称
    private String marketAmount;//市场价
    private String shopAmount;//商城价
    /**
     * The status code and its display text are set separately, and nothing here keeps the two in
     * step.
     */
    private String shopStatus;//商品状态
    private String shopStatusCn;//商品状态中文
    private String goodsDetail;//商品详情
    private String goodsUrl;//商品URL
    private List<GoodsAttr> goodsAttrList;//商品attr参数
    private String buttonText;//按钮文字
    /**
     * The element type is not checked, so any objects can be stored in this list. toString shows
     * each element through that object's own toString.
     */
    private List<Object> productList;//商品列表
    private String productNum;//商品数量
    /**
     * Both flags are strings, and nothing in this class fixes which values count as true.
     */
    private String isReal;//是否是真实商品
    private String vipRemark;//VIP文字描述
    private String isVipFlag;//是否VIP
    /**
     * The purchase limits are strings, and nothing here checks that the minimum is at most the
     * maximum or that either is a number.
     */
    private String minBuyNum;
    private String maxBuyNum;

    public AuctionInfoVo getAuctionInfo() {
        return auctionInfo;
    }

    public void setAuctionInfo(AuctionInfoVo auctionInfo) {
        this.auctionInfo = auctionInfo;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public List<GoodsAttr> getGoodsAttrList() {
        return goodsAttrList;
    }

    /**
     * Only the reference is stored, so adding to the caller's list later changes what
     * getGoodsAttrList returns.
     */
    public void setGoodsAttrList(List<GoodsAttr> goodsAttrList) {
        this.goodsAttrList = goodsAttrList;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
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

    public List<Object> getProductList() {
        return productList;
    }

    public void setProductList(List<Object> productList) {
        this.productList = productList;
    }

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

    public String getShopGoodsTitle() {
        return shopGoodsTitle;
    }

    public void setShopGoodsTitle(String shopGoodsTitle) {
        this.shopGoodsTitle = shopGoodsTitle;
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

    public List<String> getGoodsPicList() {
        return goodsPicList;
    }

    public void setGoodsPicList(List<String> goodsPicList) {
        this.goodsPicList = goodsPicList;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getIsReal() {
        return isReal;
    }

    public void setIsReal(String isReal) {
        this.isReal = isReal;
    }

    public String getIsVipFlag() {
        return isVipFlag;
    }

    public void setIsVipFlag(String isVipFlag) {
        this.isVipFlag = isVipFlag;
    }

    public String getVipRemark() {
        return vipRemark;
    }

    public void setVipRemark(String vipRemark) {
        this.vipRemark = vipRemark;
    }

    public String getMaxBuyNum() {
        return maxBuyNum;
    }

    public void setMaxBuyNum(String maxBuyNum) {
        this.maxBuyNum = maxBuyNum;
    }

    public String getMinBuyNum() {
        return minBuyNum;
    }

    public void setMinBuyNum(String minBuyNum) {
        this.minBuyNum = minBuyNum;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes, while the nested auction object and the three
        // lists are printed bare. A null title therefore shows as 'null' and a null list as null.
        return "ShopGoodsDetailVo{" +
                "auctionInfo=" + auctionInfo +
                ", shopGoodsId='" + shopGoodsId + '\'' +
                ", shopGoodsTitle='" + shopGoodsTitle + '\'' +
                ", goodsPicList=" + goodsPicList +
                ", credit='" + credit + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", moduleName='" + moduleName + '\'' +
                ", marketAmount='" + marketAmount + '\'' +
                ", shopAmount='" + shopAmount + '\'' +
                ", shopStatus='" + shopStatus + '\'' +
                ", shopStatusCn='" + shopStatusCn + '\'' +
                ", goodsDetail='" + goodsDetail + '\'' +
                ", goodsUrl='" + goodsUrl + '\'' +
                ", goodsAttrList=" + goodsAttrList +
                ", buttonText='" + buttonText + '\'' +
                ", productList=" + productList +
                ", productNum='" + productNum + '\'' +
                ", isReal='" + isReal + '\'' +
                ", vipRemark='" + vipRemark + '\'' +
                ", isVipFlag='" + isVipFlag + '\'' +
                ", minBuyNum='" + minBuyNum + '\'' +
                ", maxBuyNum='" + maxBuyNum + '\'' +
                '}';
    }
}
