/*
 * Request payload of three independent properties (maxId, queryUserId, searchContent) with plain
 * getters and setters. Nothing is validated, so an unset maxId reads as 0 and unset strings read
 * as null.
 */
package net.valtafen.yzmm.bean.req;

public class QueryMySharesReqData extends BaseReqData
{

	/**
	 * A primitive, so it defaults to 0 when never set.
	 */
	private long maxId;

	private String queryUserId;
	private String searchContent;

    public String getSearchContent()
    {
        return searchContent;
    }

    public void setSearchContent(String searchContent)
    {
        this.searchContent = searchContent;
    }

    public long getMaxId()
	{
		return maxId;
	}

	public void setMaxId(long maxId)
	{
		this.maxId = maxId;
	}

	public String getQueryUserId()
	{
		return queryUserId;
	}

	public void setQueryUserId(String queryUserId)
	{
		this.queryUserId = queryUserId;
	}

}
