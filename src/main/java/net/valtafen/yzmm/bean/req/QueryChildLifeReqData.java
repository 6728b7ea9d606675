/*
 * Request bean for queryChildLifeList that names the child, the page wanted and the user type,
 * with every value, the paging numbers included, kept as a String.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: queryChildLifeList
 */
public class QueryChildLifeReqData extends BaseReqData {
	private String childId;
	/**
	 * The paging values are Strings, so callers turn numbers into text themselves; they stay null
	 * until set, and no range or default is applied here.
	 */
	private String pageCount;
	private String pageNo;
	private String userType;
	public String getChildId() {
		return childId;
	}
	public void setChildId(String childId) {
		this.childId = childId;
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
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
}
