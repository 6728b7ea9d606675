/*
 * Carries the id of the life trace entry to delete.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: deleteLifeTrace
 */
public class DeleteLifeTraceReqData extends BaseReqData {
	private String traceId;
	public String getTraceId() {
		return traceId;
	}
	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}
}
