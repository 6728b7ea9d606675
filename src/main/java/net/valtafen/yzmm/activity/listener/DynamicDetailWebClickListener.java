/*
 * Opens the URL of the activity's current shareInfo in WebActivity; shareInfo must be set before
 * the click arrives.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

import net.valtafen.yzmm.activity.base.WebActivity;

class DynamicDetailWebClickListener implements OnClickListener {
	final DynamicDetailActivity activity;

	DynamicDetailWebClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WebActivity.startWithUrl(activity, activity.shareInfo.getUrl());
	}
}
