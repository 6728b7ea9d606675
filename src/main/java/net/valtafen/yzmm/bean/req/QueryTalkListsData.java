/*
 * Parameters for queryTalkLists: classId, schoolId, type and contactId strings, plus a numeric
 * maxId.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryTalkLists
 */
public class QueryTalkListsData extends BaseReqData {
	private String classId;
	private String contactId;
	/**
	 * maxId is a primitive long, so it reads 0 until set and a caller never gets null from
	 * getMaxId, unlike the String fields beside it.
	 */
	private long maxId;
	private String schoolId;
	private String type;
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getContactId() {
		return contactId;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
	public long getMaxId() {
		return maxId;
	}
	public void setMaxId(long maxId) {
		this.maxId = maxId;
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
