/*
 * Click handler that starts a refresh of the detail screen's list view.
 */
package net.valtafen.yzmm.activity.topic;

import android.view.View;

class TopicDetailReplyClickListener implements View.OnClickListener {
	final TopicDetailActivity activity;
	
	TopicDetailReplyClickListener(TopicDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.listView.refresh();
	}
}
