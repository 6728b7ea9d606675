/*
 * Opens the topic detail screen for a result. It uses the TopicInfo fixed when this listener was
 * built, not anything read from the clicked view.
 */
package net.valtafen.yzmm.activity.home;

import android.view.View;

import net.valtafen.yzmm.activity.topic.TopicDetailActivity;
import net.valtafen.yzmm.bean.vo.TopicInfo;

class CircleTopicClickListener implements View.OnClickListener {
	final CircleActivity activity;
	private final TopicInfo info;

	CircleTopicClickListener(CircleActivity activity, TopicInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		TopicDetailActivity.startForResult(activity, info.getTopicId(), 0, false);
	}
}
