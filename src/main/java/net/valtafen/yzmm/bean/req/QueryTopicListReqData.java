/*
 * Request payload holding only a maxId, a long that defaults to 0.
 */
package net.valtafen.yzmm.bean.req;

public class QueryTopicListReqData extends BaseReqData
{

	private long maxId;

	public long getMaxId()
	{
		return maxId;
	}

	public void setMaxId(long maxId)
	{
		this.maxId = maxId;
	}

}
