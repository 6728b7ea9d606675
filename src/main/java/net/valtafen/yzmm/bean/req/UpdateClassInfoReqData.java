/*
 * Carries the classId to change and the new className for an updateClassInfo request, both strings
 * stored without checking.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: updateClassInfo
 */
public class UpdateClassInfoReqData extends BaseReqData {
	private String classId;
	private String className;
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
}
