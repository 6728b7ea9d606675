/*
 * Holds the classId for a queryTeacherList request; the bean adds nothing else.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryTeacherList
 */
public class QueryTeacherListReqData extends BaseReqData {
	private String classId;
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
}
