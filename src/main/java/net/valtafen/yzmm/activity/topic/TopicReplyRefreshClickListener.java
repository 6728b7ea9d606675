/*
 * Click handler that reloads the full reply detail, the same call the list's pull-to-refresh uses.
 */
package net.valtafen.yzmm.activity.topic;

import android.view.View;

class TopicReplyRefreshClickListener implements View.OnClickListener {
	final TopicReplyDetailActivity activity;
	
	TopicReplyRefreshClickListener(TopicReplyDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.loadReplyDetail();
	}
}
