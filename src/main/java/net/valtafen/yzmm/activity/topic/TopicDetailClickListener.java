/*
 * Click handler that reloads the whole topic detail through the activity's loadTopicDetail.
 */
package net.valtafen.yzmm.activity.topic;

import android.view.View;

class TopicDetailClickListener implements View.OnClickListener {
	final TopicDetailActivity activity;
	
	TopicDetailClickListener(TopicDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.loadTopicDetail();
	}
}
