/*
 * Handles the broadcast that reports the result of an addUserTopic send for the detail screen. On
 * success it shows a notice, moves the tab header back to the first tab and reloads topics from
 * maxId 0. On failure it shows the server's response message.
 */
package net.valtafen.yzmm.activity.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.valtafen.yzmm.bean.resp.BaseResp;

class AddUserTopicReceiver extends BroadcastReceiver {
	final QuanDetailActivity activity;

	AddUserTopicReceiver(QuanDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String key = intent.getStringExtra("key");
		boolean success = intent.getBooleanExtra("success", false);
		
		// Any other key is ignored here, whatever its success flag says.
		if (!"addUserTopic".equals(key))
		{
			return;
		}
		
		if (success)
		{
			this.activity.sendNoticeMessage("发送成功");
			this.activity.tabHeader.setSelectedIndex(0);
			this.activity.loadTopics(0);
		}
		else
		{
			// A failed broadcast may carry no resp extra, and then no notice is shown at all.
			BaseResp resp = (BaseResp)intent.getSerializableExtra("resp");
			if (resp != null)
			{
				this.activity.sendNoticeMessage(resp.getRespMsg());
			}
		}
	}
}
