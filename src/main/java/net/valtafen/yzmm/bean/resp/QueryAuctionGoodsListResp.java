/*
 * Wraps the ShopGoods list of the queryAuctionGoodsList reply. The getter hands back the same
 * ArrayList the setter stored, so edits to it change this response too.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;
import net.valtafen.yzmm.bean.vo.ShopGoods;

/**
 * 返回: queryAuctionGoodsList
 */
public class QueryAuctionGoodsListResp extends BaseResp {
	private ArrayList<ShopGoods> shopGoodsList;
	public ArrayList<ShopGoods> getShopGoodsList() {
		return shopGoodsList;
	}
	public void setShopGoodsList(ArrayList<ShopGoods> shopGoodsList) {
		this.shopGoodsList = shopGoodsList;
	}
}
