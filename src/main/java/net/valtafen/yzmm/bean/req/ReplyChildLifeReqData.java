/*
 * Request payload for a reply, built from six string fields: the target commentId, a replyType
 * code, the replied-to user's id and name, a msgId and the reply text. All start null, nothing
 * checks that they fit together, and toString lists every field.
 */
package net.valtafen.yzmm.bean.req;

public class ReplyChildLifeReqData extends BaseReqData
{
	private String commentId;// 日志ID
	private String replyType;// 回复类型 1:回复日志 2:回复回复
	private String replyUserId;// 被回复的用户ID
	private String replyUserName;// 被回复的用户名称

	/**
	 * Both are plain strings stored as given, with no length or content check.
	 */
	private String msgId;
	private String replyMsg;

	public String getMsgId()
	{
		return msgId;
	}

	public String getReplyMsg()
	{
		return replyMsg;
	}

	public String getCommentId()
	{
		return commentId;
	}

	public String getReplyType()
	{
		return replyType;
	}

	public String getReplyUserId()
	{
		return replyUserId;
	}

	public String getReplyUserName()
	{
		return replyUserName;
	}

	public void setMsgId(String msgId)
	{
		this.msgId = msgId;
	}

	public void setReplyMsg(String replyMsg)
	{
		this.replyMsg = replyMsg;
	}

	public void setCommentId(String commentId)
	{
		this.commentId = commentId;
	}

	public void setReplyType(String replyType)
	{
		this.replyType = replyType;
	}

	public void setReplyUserId(String replyUserId)
	{
		this.replyUserId = replyUserId;
	}

	public void setReplyUserName(String replyUserName)
	{
		this.replyUserName = replyUserName;
	}

	/**
	 * Prints the fields in a different order from their declaration, e.g. ReplyChildLifeReqData
	 * [msgId=null, replyMsg=hi, commentId=3, replyType=1, ...]; unset fields show as null.
	 */
	@Override
	public String toString()
	{
		return "ReplyChildLifeReqData [msgId=" + msgId + ", replyMsg="
				+ replyMsg + ", commentId=" + commentId + ", replyType="
				+ replyType + ", replyUserId=" + replyUserId
				+ ", replyUserName=" + replyUserName + "]";
	}

}
