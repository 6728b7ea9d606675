/*
 * Makes a tapped comment the reply target. It stores the comment in replyTarget, sets the comment
 * box hint to a reply prefix plus the commenter's nickname, and then passes the box to
 * postDelayedTo.
 */
package net.valtafen.yzmm.activity.topic;

import android.view.View;

import net.valtafen.yzmm.bean.vo.TopicReplyComment;

class TopicReplyCommentClickListener implements View.OnClickListener {
	final TopicReplyDetailActivity activity;
	
	private final TopicReplyComment comment;
	
	TopicReplyCommentClickListener(TopicReplyDetailActivity activity, TopicReplyComment comment)
	{
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.replyTarget = this.comment;
		this.activity.commentEdit.setHint("回复" + this.comment.getNickName());
		this.activity.postDelayedTo(this.activity.commentEdit);
	}
}
