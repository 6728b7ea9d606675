/*
 * Request payload carrying a maxId plus two query identifiers, queryAccId and queryUserId. Each is
 * stored as given, with no validation or cross-check between them.
 */
package net.valtafen.yzmm.bean.req;

public class QueryMyTopicsReqData extends BaseReqData
{

	/**
	 * Defaults to 0 when not set.
	 */
	private long maxId;

	private String queryAccId;
	private String queryUserId;

	public long getMaxId()
	{
		return maxId;
	}

	public void setMaxId(long maxId)
	{
		this.maxId = maxId;
	}

	public String getQueryAccId()
	{
		return queryAccId;
	}

	public String getQueryUserId()
	{
		return queryUserId;
	}

	public void setQueryAccId(String queryAccId)
	{
		this.queryAccId = queryAccId;
	}

	public void setQueryUserId(String queryUserId)
	{
		this.queryUserId = queryUserId;
	}

}
