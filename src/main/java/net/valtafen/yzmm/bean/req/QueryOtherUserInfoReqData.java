/*
 * Request payload naming another user by queryUserId and queryAccId; both are plain strings stored
 * as given and stay null until set.
 */
package net.valtafen.yzmm.bean.req;

public class QueryOtherUserInfoReqData extends BaseReqData
{

	private String queryUserId;
	private String queryAccId;

	public String getQueryUserId()
	{
		return queryUserId;
	}

	public String getQueryAccId()
	{
		return queryAccId;
	}

	public void setQueryUserId(String queryUserId)
	{
		this.queryUserId = queryUserId;
	}

	public void setQueryAccId(String queryAccId)
	{
		this.queryAccId = queryAccId;
	}

}
