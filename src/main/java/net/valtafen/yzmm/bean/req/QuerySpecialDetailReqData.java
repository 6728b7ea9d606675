/*
 * Request payload holding one specialId, a long that reads 0 until setSpecialId is called.
 */
package net.valtafen.yzmm.bean.req;

public class QuerySpecialDetailReqData extends BaseReqData
{

	private long specialId;

	public long getSpecialId()
	{
		return specialId;
	}

	public void setSpecialId(long specialId)
	{
		this.specialId = specialId;
	}

}
