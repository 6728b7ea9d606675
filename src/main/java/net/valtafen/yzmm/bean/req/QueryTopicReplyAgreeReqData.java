/*
 * Request payload with a string replyId and a long maxId, plus a toString that prints both.
 */
package net.valtafen.yzmm.bean.req;

public class QueryTopicReplyAgreeReqData extends BaseReqData
{

	private String replyId;
	private long maxId;

	public String getReplyId()
	{
		return replyId;
	}

	public long getMaxId()
	{
		return maxId;
	}

	public void setReplyId(String replyId)
	{
		this.replyId = replyId;
	}

	public void setMaxId(long maxId)
	{
		this.maxId = maxId;
	}

	/**
	 * Builds text such as QueryTopicReplyAgreeReqData [replyId=7, maxId=0]; an unset replyId
	 * prints as null.
	 */
	@Override
	public String toString()
	{
		return "QueryTopicReplyAgreeReqData [replyId=" + replyId + ", maxId="
				+ maxId + "]";
	}
	

}
