/*
 * Sends the clicked view's tag as the only argument of a REQUEST_FEED message to the homework
 * detail activity's handler.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class TagClickListener implements View.OnClickListener {
	final HomeWorkingDetailActivity activity;
	
	TagClickListener(HomeWorkingDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.sendMessage(HomeWorkingDetailActivity.REQUEST_FEED, 
				new Object[] { v.getTag() });
	}
}
