/*
 * Carries a class id, a school id and a type string for a queryTalkContacts request; the same
 * three fields also appear in QueryLastTalkInfosData and QueryTalkListsData.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryTalkContacts
 */
public class QueryTalkContactsData extends BaseReqData {
	private String classId;
	private String schoolId;
	private String type;
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
