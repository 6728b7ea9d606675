/*
 * Deletes one article comment by its long replyId, which is 0 until setReplyId is called.
 */
package net.valtafen.yzmm.bean.req;

/**********************************************
 *   删除文章评论
 *********************************************/
public class DeleteArticleReplyData extends BaseReqData {

	private long replyId;         	//评论id
	
	public long getReplyId() {return replyId;}
	public void setReplyId(long replyId) {this.replyId = replyId;}

}
