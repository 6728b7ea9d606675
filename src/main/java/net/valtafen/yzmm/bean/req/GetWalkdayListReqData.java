/*
 * Carries the queryType String for the walk day list request.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: getWalkdayList
 */
public class GetWalkdayListReqData extends BaseReqData {
	private String queryType;
	public String getQueryType() {
		return queryType;
	}
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
}
