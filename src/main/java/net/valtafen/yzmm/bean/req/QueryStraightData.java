/*
 * Request payload for paging by msgGroupId. pageNo is an int, but pageCount is kept as a string,
 * so a count must be given as text, e.g. "20".
 */
package net.valtafen.yzmm.bean.req;

public class QueryStraightData extends BaseReqData
{
	private String	msgGroupId;
	/**
	 * Unlike pageNo, stored as text and null until set.
	 */
	private String	pageCount;
	private int		pageNo;

	public String getMsgGroupId()
	{
		return msgGroupId;
	}

	public void setMsgGroupId(String msgGroupId)
	{
		this.msgGroupId = msgGroupId;
	}

	public int getPageNo()
	{
		return pageNo;
	}

	public String getPageCount()
	{
		return pageCount;
	}

	public void setPageNo(int pageNo)
	{
		this.pageNo = pageNo;
	}

	public void setPageCount(String pageCount)
	{
		this.pageCount = pageCount;
	}

}
