/*
 * Holds the postage from queryShopGoodsPostage as a string; parsing it into a number is left to
 * callers.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 返回: queryShopGoodsPostage
 */
public class QueryShopGoodsPostageResp extends BaseResp {
	private String postage;
	public String getPostage() {
		return postage;
	}
	public void setPostage(String postage) {
		this.postage = postage;
	}
}
