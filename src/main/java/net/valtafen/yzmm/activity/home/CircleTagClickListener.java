/*
 * Opens the topic detail screen for the TopicReplyHolder stored as the clicked view's tag, passing
 * 0 as the last argument.
 */
package net.valtafen.yzmm.activity.home;

import android.view.View;

import net.valtafen.yzmm.activity.topic.TopicDetailActivity;

class CircleTagClickListener implements View.OnClickListener {
	final CircleActivity activity;

	CircleTagClickListener(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CircleActivity.TopicReplyHolder holder=(CircleActivity.TopicReplyHolder) v.getTag();
		TopicDetailActivity.start(activity, holder.topicInfo.getTopicId(), 0);
	}
}
