/*
 * Handles broadcasts that report a reply send for the topic detail screen. On success it refreshes
 * the list view. On failure it shows a fixed notice rather than any server message.
 */
package net.valtafen.yzmm.activity.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listens for the "commitTopicReply" send result and refreshes the reply list on success.
 */
class TopicReplyReceiver extends BroadcastReceiver {
	final TopicDetailActivity activity;
	
	TopicReplyReceiver(TopicDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String key = intent.getStringExtra("key");
		// A missing success extra reads as false, so that broadcast is handled as a failure.
		boolean success = intent.getBooleanExtra("success", false);
		
		// Any other key returns early, whatever its success flag says.
		if (!"commitTopicReply".equals(key))
		{
			return;
		}
		
		if (success)
		{
			this.activity.listView.refresh();
		}
		else
		{
			this.activity.sendNoticeMessage("回帖失败");
		}
	}
}
