/*
 * Handles taps on a reply's like control: if the reply held by the tagged view holder is not yet
 * liked, it marks it liked, raises its count and tells the activity; otherwise the user is told it
 * is already liked.
 */
package net.valtafen.yzmm.adapter4;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

class AgreeClickListener implements View.OnClickListener {
	final TopicReplyAdapter adapter;

	AgreeClickListener(TopicReplyAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		TopicReplyAdapter.TopicReplyViewHolder holder = (TopicReplyAdapter.TopicReplyViewHolder) view
				.getTag();

		if (holder.reply.isAgree()) {
			((BaseActivity) adapter.context).sendNoticeMessage("已经点赞");
		} else {
			holder.reply.setAgree(true);// 已经点赞了，不进行重复点赞
			// The count and its text change before the activity hears of it, so 4 shows as 5 at
			// once.
			holder.reply.setReplyAgree(holder.reply.getReplyAgree() + 1);
			holder.agreeNumView.setText(holder.reply.getReplyAgree() + "");
			((BaseActivity) adapter.context).sendMessage(
					TopicReplyAdapter.AGREE_CLICK,
					new Object[] { holder.reply });
		}
	}

}
