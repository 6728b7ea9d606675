/*
 * Retry handler for the topic screen's error view; it calls loadDetail, which shows the loading
 * view again.
 */
package net.valtafen.yzmm.activity.knowledge;

import android.view.View;

class SpecialRetryClickListener implements View.OnClickListener {

	final SpecialDetailActivity activity;
	
	SpecialRetryClickListener(SpecialDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.loadDetail();
	}
}
