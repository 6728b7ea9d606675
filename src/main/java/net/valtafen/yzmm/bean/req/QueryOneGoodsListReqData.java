/*
 * Holds only a String pageNo, for paging through queryOneGoodsList results.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryOneGoodsList
 */
public class QueryOneGoodsListReqData extends BaseReqData {
	private String pageNo;
	public String getPageNo() {
		return pageNo;
	}
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}
}
