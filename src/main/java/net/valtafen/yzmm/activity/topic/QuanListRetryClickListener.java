/*
 * Retry button handler for the list screen that shows the loading state and then requests the
 * group list again.
 */
package net.valtafen.yzmm.activity.topic;

import android.view.View;

class QuanListRetryClickListener implements View.OnClickListener {
	final QuanListActivity activity;
	
	QuanListRetryClickListener(QuanListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.showLoading(null, null);
		this.activity.requestGroupList();
	}
}
