/*
 * Drops the comment being replied to by setting replyTarget to null, and puts the comment box hint
 * back to its default prompt.
 */
package net.valtafen.yzmm.activity.topic;

import android.view.View;

class TopicReplyClearClickListener implements View.OnClickListener {
	final TopicReplyDetailActivity activity;
	
	TopicReplyClearClickListener(TopicReplyDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.replyTarget = null;
		this.activity.commentEdit.setHint("说点什么吧");
	}
}
