/*
 * On click, shows the homework activity's loading indicator with no title or text and refreshes
 * its list.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final HomeWokingActivity activity;
	
	SubmitClickListener(HomeWokingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showLoading(null, null);
		activity.listView.refresh();
	}
}
