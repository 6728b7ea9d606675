/*
 * Request body for a postage query: a goods ID and a quantity, plus province, city and zone IDs
 * that give the destination. All five are unchecked strings, and none is derived from another in
 * this class.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 查询商品邮费
 */
public class QueryShopGoodsPostageReqData extends BaseReqData{


	/**
	 * 城市ID
	 */
	private String cityId;
	/**
	 * 商品ID
	 */
	private String shopGoodsId;

	/**
	 * 省级ID
	 */
	private String provinceId;

	/**
	 * 地区ID
	 */
	private String zoneId;

	/**
	 * 购买数量
	 */
	private String goodsNum;

	/**
	 * Fields are declared as city, goods, province, zone, quantity. Accessors are grouped
	 * alphabetically instead, while toString follows the declared order.
	 */
	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	/**
	 * The quantity is sent along with the location IDs, so it forms part of the same postage
	 * query.
	 */
	public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getShopGoodsId() {
		return shopGoodsId;
	}

	public void setShopGoodsId(String shopGoodsId) {
		this.shopGoodsId = shopGoodsId;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	@Override
	public String toString() {
		return "QueryShopGoodsPostageReqData{" +
				"cityId='" + cityId + '\'' +
				", shopGoodsId='" + shopGoodsId + '\'' +
				", provinceId='" + provinceId + '\'' +
				", zoneId='" + zoneId + '\'' +
				", goodsNum='" + goodsNum + '\'' +
				'}';
	}
}
