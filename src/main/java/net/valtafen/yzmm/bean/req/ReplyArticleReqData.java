/*
 * Request payload for a reply: articleId is a long, while the replied-to ids and the message are
 * strings. replyType is preset to "1" at construction, so it has a value even when setReplyType is
 * never called.
 */
package net.valtafen.yzmm.bean.req;

public class ReplyArticleReqData extends BaseReqData
{

	// 动态id
	private long articleId;

	// 被回复id
	private String repliedId;

	// 被回复帐号id
	private String repliedAccId;

	// 回复信息
	private String replyMsg;

	/**
	 * Stored as a string, not an int; calling setReplyType(null) replaces the default with null.
	 */
	private String replyType = "1"; // 默认1

	public String getReplyType()
	{
		return replyType;
	}

	public long getArticleId()
	{
		return articleId;
	}

	public String getRepliedId()
	{
		return repliedId;
	}

	public String getRepliedAccId()
	{
		return repliedAccId;
	}

	public String getReplyMsg()
	{
		return replyMsg;
	}

	public void setReplyType(String replyType)
	{
		this.replyType = replyType;
	}

	public void setArticleId(long articleId)
	{
		this.articleId = articleId;
	}

	public void setRepliedId(String repliedId)
	{
		this.repliedId = repliedId;
	}

	public void setRepliedAccId(String repliedAccId)
	{
		this.repliedAccId = repliedAccId;
	}

	public void setReplyMsg(String replyMsg)
	{
		this.replyMsg = replyMsg;
	}

}
