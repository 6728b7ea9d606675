/*
 * Opens the topic detail screen for the topic a reply belongs to; the tapped view's tag is the
 * reply itself, and replies without topic info do nothing.
 */
package net.valtafen.yzmm.adapter4;

import android.view.View;

import net.valtafen.yzmm.activity.topic.TopicDetailActivity;
import net.valtafen.yzmm.bean.vo.TopicReply;

class TopicClickListener implements View.OnClickListener {
	final TopicReplyAdapter adapter;

	TopicClickListener(TopicReplyAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		TopicReply reply = (TopicReply) view.getTag();

		if (reply.getTopicInfo() != null) {
			TopicDetailActivity.start(adapter.context, reply.getTopicInfo()
					.getTopicId(), 0);
		}
	}

}
