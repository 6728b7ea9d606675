/*
 * Request payload pairing a long replyId with a long maxId, both 0 until set. Here replyId is
 * numeric, unlike the string replyId in QueryTopicReplyAgreeReqData.
 */
package net.valtafen.yzmm.bean.req;

public class QueryTopicReplyCommentsReqData extends BaseReqData
{

	private static final long serialVersionUID = 1L;

	private long replyId;// 回复id
	private long maxId;// 查询分页页码

	/**
	 * Static; returns the constant 1.
	 */
	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}

	public long getReplyId()
	{
		return replyId;
	}

	public long getMaxId()
	{
		return maxId;
	}

	public void setReplyId(long replyId)
	{
		this.replyId = replyId;
	}

	public void setMaxId(long maxId)
	{
		this.maxId = maxId;
	}

}
