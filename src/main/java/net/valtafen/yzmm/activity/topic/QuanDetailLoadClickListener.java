/*
 * Click handler that reloads the detail, reading the activity's quanId at click time rather than
 * at construction.
 */
package net.valtafen.yzmm.activity.topic;

import android.view.View;

class QuanDetailLoadClickListener implements View.OnClickListener {
	final QuanDetailActivity activity;
	
	QuanDetailLoadClickListener(QuanDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.loadDetail(this.activity.quanId);
	}
}
