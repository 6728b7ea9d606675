/*
 * Click listener whose handler does nothing; the activity reference it keeps is never read.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final HomeWorkingDetailActivity activity;
	
	EmptyClickListener(HomeWorkingDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	}
}
