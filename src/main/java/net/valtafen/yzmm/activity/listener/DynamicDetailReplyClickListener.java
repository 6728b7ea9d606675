/*
 * Starts a reply to one ReplyInfo in DynamicDetailActivity: a click stores it as the reply target,
 * puts its user name into the input hint, and posts a delayed action on the input field.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

import net.valtafen.yzmm.bean.vo.ReplyInfo;

class DynamicDetailReplyClickListener implements OnClickListener {

	final DynamicDetailActivity activity;
	private final ReplyInfo reply;

	DynamicDetailReplyClickListener(DynamicDetailActivity activity, ReplyInfo reply) {
		this.activity = activity;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		activity.replyTarget = reply;
		activity.replyEditText.setHint("回复" + reply.getUserName());
		activity.postDelayedTo(activity.replyEditText);
	}
}
