/*
 * Request payload pairing a string shareId with a long maxId; shareId starts null and maxId starts
 * at 0.
 */
package net.valtafen.yzmm.bean.req;

public class QueryShareUnReadListReqData extends BaseReqData
{

	private String shareId;
	private long maxId;

	public String getShareId()
	{
		return shareId;
	}

	public long getMaxId()
	{
		return maxId;
	}

	public void setShareId(String shareId)
	{
		this.shareId = shareId;
	}

	public void setMaxId(long maxId)
	{
		this.maxId = maxId;
	}

}
