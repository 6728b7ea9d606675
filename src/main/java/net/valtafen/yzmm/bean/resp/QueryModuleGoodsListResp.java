/*
 * Carries the queryModuleGoodsList reply: a ShopGoods list plus two strings, prompt and vipFlag,
 * that travel with it. All three are independent fields, and none is derived from another.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;
import net.valtafen.yzmm.bean.vo.ShopGoods;

/**
 * 返回: queryModuleGoodsList
 */
public class QueryModuleGoodsListResp extends BaseResp {
	private String prompt;
	private ArrayList<ShopGoods> shopGoodsList;
	/**
	 * Kept as a String rather than a boolean, so callers compare its text value; null means it was
	 * never set.
	 */
	private String vipFlag;
	public String getPrompt() {
		return prompt;
	}
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	public ArrayList<ShopGoods> getShopGoodsList() {
		return shopGoodsList;
	}
	public void setShopGoodsList(ArrayList<ShopGoods> shopGoodsList) {
		this.shopGoodsList = shopGoodsList;
	}
	public String getVipFlag() {
		return vipFlag;
	}
	public void setVipFlag(String vipFlag) {
		this.vipFlag = vipFlag;
	}
}
