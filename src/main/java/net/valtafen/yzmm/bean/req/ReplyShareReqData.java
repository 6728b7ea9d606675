/*
 * Request payload for replying to a share: shareId, a replyType code, the replied-to user's id and
 * name, the reply text and a commentId. All are strings that start null. The class enforces
 * nothing, so a replyType of 2 with no replyUserId is accepted here.
 */
package net.valtafen.yzmm.bean.req;

public class ReplyShareReqData extends BaseReqData
{
	private String shareId;// 日志ID
	private String replyType;// 回复类型 1:回复日志 2:回复回复
	private String replyUserId;// 被回复的用户ID
	private String replyUserName;// 被回复的用户名称

	private String replyMsg;
	private String commentId;

	public String getShareId()
	{
		return shareId;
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

	public void setShareId(String shareId)
	{
		this.shareId = shareId;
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
	 * Lists shareId first, then the other fields in getter order, e.g. ReplyShareReqData
	 * [shareId=5, replyMsg=ok, commentId=null, replyType=1, ...].
	 */
	@Override
	public String toString()
	{
		return "ReplyShareReqData [shareId=" + shareId + ", replyMsg="
				+ replyMsg + ", commentId=" + commentId + ", replyType="
				+ replyType + ", replyUserId=" + replyUserId
				+ ", replyUserName=" + replyUserName + "]";
	}

}
