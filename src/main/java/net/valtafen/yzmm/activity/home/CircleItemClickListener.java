/*
 * Opens topic detail for a clicked topic row.
 */
package net.valtafen.yzmm.activity.home;

import android.view.View;

import net.valtafen.yzmm.activity.topic.TopicDetailActivity;

/**
 * Opens the topic of a clicked topic row; the view's tag is its TopicViewHolder.
 */
class CircleItemClickListener implements View.OnClickListener {
	final CircleActivity activity;

	CircleItemClickListener(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CircleActivity.TopicViewHolder holder = (CircleActivity.TopicViewHolder) v.getTag();
		// The row's tag must already hold a TopicViewHolder with its topic set. The call passes 0
		// as the third argument.
		TopicDetailActivity.start(activity, holder.topic.getTopicId(), 0);
	}
}
