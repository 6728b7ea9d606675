/*
 * Long-press handler that opens the topic menu on the detail screen.
 */
package net.valtafen.yzmm.activity.topic;

import android.view.View;

class TopicDetailLongClickListener implements View.OnLongClickListener {
	final TopicDetailActivity activity;

	TopicDetailLongClickListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		this.activity.showTopicMenu();
		// Returning false leaves the long click marked as not consumed.
		return false;
	}
}
