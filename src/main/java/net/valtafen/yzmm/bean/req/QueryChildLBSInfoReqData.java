/*
 * Carries a beginTime and endTime pair for queryChildLBSInfo and queryChildRangeLBSInfo requests,
 * both kept as plain strings whose format this bean neither parses nor checks.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryChildLBSInfo, queryChildRangeLBSInfo
 */
public class QueryChildLBSInfoReqData extends BaseReqData {
	private String beginTime;
	private String endTime;
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
