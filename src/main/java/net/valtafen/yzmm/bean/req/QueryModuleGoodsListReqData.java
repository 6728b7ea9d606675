/*
 * Carries the moduleType and a String pageNo for a paged queryModuleGoodsList request; neither
 * value is checked or given a default by the bean.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryModuleGoodsList
 */
public class QueryModuleGoodsListReqData extends BaseReqData {
	private String moduleType;
	private String pageNo;
	public String getModuleType() {
		return moduleType;
	}
	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}
	public String getPageNo() {
		return pageNo;
	}
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}
}
