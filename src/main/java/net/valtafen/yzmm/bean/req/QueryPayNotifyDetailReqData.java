/*
 * Carries the notifyId that a queryPayNotifyDetail request refers to, stored without checking.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryPayNotifyDetail
 */
public class QueryPayNotifyDetailReqData extends BaseReqData {
	private String notifyId;
	public String getNotifyId() {
		return notifyId;
	}
	public void setNotifyId(String notifyId) {
		this.notifyId = notifyId;
	}
}
