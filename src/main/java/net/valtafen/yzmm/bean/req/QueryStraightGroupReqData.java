/*
 * Parameters for queryStraightGroup: a school id, a user type and two paging numbers.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryStraightGroup
 */
public class QueryStraightGroupReqData extends BaseReqData {
	/**
	 * pageCount and pageNo are ints here, so an unset field reads 0 rather than null, unlike the
	 * String paging fields of QueryChildLifeReqData.
	 */
	private int pageCount;
	private int pageNo;
	private String schoolId;
	private String userType;
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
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
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
}
