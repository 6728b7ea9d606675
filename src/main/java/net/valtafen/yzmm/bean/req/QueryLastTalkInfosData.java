/*
 * Parameters for queryLastTalkInfos: a class id, a school id and a type string, plus a page
 * number.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryLastTalkInfos
 */
public class QueryLastTalkInfosData extends BaseReqData {
	private String classId;
	/**
	 * pageNo is an int, unlike the String page numbers of most request beans here, so an unset
	 * value reads 0 rather than null.
	 */
	private int pageNo;
	private String schoolId;
	private String type;
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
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
