/*
 * Carries the homeworkId of the single homework item that a queryHomeworkDetail request refers to.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryHomeworkDetail
 */
public class QueryHomeworkDetailReqData extends BaseReqData {
	private String homeworkId;
	public String getHomeworkId() {
		return homeworkId;
	}
	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}
}
