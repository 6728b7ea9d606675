/*
 * Request payload holding one numeric replyId, which reads 0 until set.
 */
package net.valtafen.yzmm.bean.req;

public class QueryTopicReplyDetailReqData extends BaseReqData
{

	private long replyId;

	public long getReplyId()
	{
		return replyId;
	}

	public void setReplyId(long replyId)
	{
		this.replyId = replyId;
	}

}
