/*
 * Forwards a tap on a reply's reply control to the activity as a REPLY_CLICK message carrying the
 * reply that the tagged view holder was last bound to.
 */
package net.valtafen.yzmm.adapter4;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

class ReplyClickListener implements View.OnClickListener {
	final TopicReplyAdapter adapter;

	ReplyClickListener(TopicReplyAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		TopicReplyAdapter.TopicReplyViewHolder holder = (TopicReplyAdapter.TopicReplyViewHolder) view
				.getTag();

		((BaseActivity) adapter.context).sendMessage(
				TopicReplyAdapter.REPLY_CLICK, new Object[] { holder.reply });
	}

}
