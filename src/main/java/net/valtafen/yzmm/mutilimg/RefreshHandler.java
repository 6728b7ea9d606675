/*
 * Handles messages on the thread of the Looper it was created on. A message whose what is 1 makes
 * the activity's adapter refresh its rows, and any other code is ignored.
 */
package net.valtafen.yzmm.mutilimg;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler{
	
	final PublishedActivity.PublishedImageLoader activity;
	
	RefreshHandler(PublishedActivity.PublishedImageLoader activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.activity.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
