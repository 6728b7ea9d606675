/*
 * Agree button handler: without login it starts login with request code 0, otherwise it calls
 * agreeReply.
 */
package net.valtafen.yzmm.activity.topic;

import android.view.View;

class TopicReplyToggleClickListener implements View.OnClickListener {
	final TopicReplyDetailActivity activity;
	
	TopicReplyToggleClickListener(TopicReplyDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!this.activity.loginFlag)
		{
			this.activity.startLoginForResult(0);
		}
		else
		{
			this.activity.agreeReply();
		}
	}
}
