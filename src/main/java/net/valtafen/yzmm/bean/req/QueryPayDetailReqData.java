/*
 * Request payload holding one payId, a long that reads 0 until set.
 */
package net.valtafen.yzmm.bean.req;

public class QueryPayDetailReqData extends BaseReqData
{

	private long payId;

	public long getPayId()
	{
		return payId;
	}

	public void setPayId(long payId)
	{
		this.payId = payId;
	}

}
