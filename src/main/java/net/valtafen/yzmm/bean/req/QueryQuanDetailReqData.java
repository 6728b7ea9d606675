/*
 * Request payload holding a single quanId, a long that reads 0 until set.
 */
package net.valtafen.yzmm.bean.req;

public class QueryQuanDetailReqData extends BaseReqData
{

	private long quanId;

	public long getQuanId()
	{
		return quanId;
	}

	public void setQuanId(long quanId)
	{
		this.quanId = quanId;
	}

}
