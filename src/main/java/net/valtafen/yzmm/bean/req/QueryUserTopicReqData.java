/*
 * Request payload with a maxId and a numeric queryAccId. Both longs default to 0, unlike the
 * string queryAccId in QueryMyTopicsReqData.
 */
package net.valtafen.yzmm.bean.req;

public class QueryUserTopicReqData extends BaseReqData
{

	private long maxId;
	private long queryAccId;

	public long getMaxId()
	{
		return maxId;
	}

	public long getQueryAccId()
	{
		return queryAccId;
	}

	public void setMaxId(long maxId)
	{
		this.maxId = maxId;
	}

	public void setQueryAccId(long queryAccId)
	{
		this.queryAccId = queryAccId;
	}

}
