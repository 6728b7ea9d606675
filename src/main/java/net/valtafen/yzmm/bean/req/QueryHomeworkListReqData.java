/*
 * Parameters for a paged queryHomeworkList request: class and school identifiers plus page size
 * and page number, all held as Strings with no defaults.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryHomeworkList
 */
public class QueryHomeworkListReqData extends BaseReqData {
	private String classId;
	/**
	 * pageCount and pageNo stay null until set, because they are Strings rather than ints that
	 * would start at 0.
	 */
	private String pageCount;
	private String pageNo;
	private String schoolId;
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getPageCount() {
		return pageCount;
	}
	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}
	public String getPageNo() {
		return pageNo;
	}
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
}
