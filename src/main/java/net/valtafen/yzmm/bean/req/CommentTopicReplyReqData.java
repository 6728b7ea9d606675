/*
 * Carries a comment on a topic reply: the reply id, the comment text, an int comment type, and two
 * long ids for the comment and for the comment being answered.
 */
package net.valtafen.yzmm.bean.req;

/**********************************************
 *   评论专题回复
 *********************************************/
public class CommentTopicReplyReqData extends BaseReqData {

	private long replyId;

	private String commentContent;		//评论内容
	
	/** 评论类型 */
	private int commType;
	
	/** 评论ID */
	private long commentId;		
	
	/** 被回复评价Id */
	private long commentAccId;		

	/**
	 * The long and int fields are primitives, so any id or type left unset reads back as 0.
	 */
	public long getReplyId() {return replyId;}
	public String getCommentContent() {	return commentContent;}
	public int getCommType() {return commType;}
	public long getCommentId() {return commentId;}
	public long getCommentAccId() {return commentAccId;}
	public void setReplyId(long replyId) {this.replyId = replyId;}
	public void setCommentContent(String commentContent) {this.commentContent = commentContent;}
	public void setCommType(int commType) {this.commType = commType;}
	public void setCommentId(long commentId) {this.commentId = commentId;}
	public void setCommentAccId(long commentAccId) {this.commentAccId = commentAccId;}

	public static long getSerialversionuid() {
		return 1L;
	}

	
}
