/*
 * Asks for one child's attendance totals for one month; the format of the month String is up to
 * the caller.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: childAttendanceCount
 */
public class ChildAttendanceCountData extends BaseReqData {
	private String childId;
	private String month;
	public String getChildId() {
		return childId;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
}
