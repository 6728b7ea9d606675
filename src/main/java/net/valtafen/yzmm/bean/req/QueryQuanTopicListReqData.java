/*
 * Request payload combining a quanId, a maxId and a QueryType selector, each set independently
 * through its setter with no checks.
 */
package net.valtafen.yzmm.bean.req;

import net.valtafen.yzmm.bean.vo.QueryType;

public class QueryQuanTopicListReqData extends BaseReqData
{

	/**
	 * Both ids are primitives defaulting to 0; queryType is a reference and stays null until set.
	 */
	private long quanId;
	private long maxId;
	private QueryType queryType;

	public long getQuanId()
	{
		return quanId;
	}

	public long getMaxId()
	{
		return maxId;
	}

	public QueryType getQueryType()
	{
		return queryType;
	}

	public void setQuanId(long quanId)
	{
		this.quanId = quanId;
	}

	public void setMaxId(long maxId)
	{
		this.maxId = maxId;
	}

	public void setQueryType(QueryType queryType)
	{
		this.queryType = queryType;
	}

}
