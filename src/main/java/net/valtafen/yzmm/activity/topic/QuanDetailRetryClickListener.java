/*
 * Retry button handler that shows the loading state first and then requests the detail again for
 * the current quanId.
 */
package net.valtafen.yzmm.activity.topic;

import android.view.View;

class QuanDetailRetryClickListener implements View.OnClickListener {
	final QuanDetailActivity activity;
	
	QuanDetailRetryClickListener(QuanDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.showLoading(null, null);
		this.activity.loadDetail(this.activity.quanId);
	}
}
