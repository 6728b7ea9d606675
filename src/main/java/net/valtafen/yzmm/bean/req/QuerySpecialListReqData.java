/*
 * Request payload holding only a maxId, a long that reads 0 until set.
 */
package net.valtafen.yzmm.bean.req;

public class QuerySpecialListReqData extends BaseReqData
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
