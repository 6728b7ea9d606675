/*
 * Click listener that starts a pull-to-refresh on DynamicActivity's list.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

class DynamicRefreshClickListener implements OnClickListener {

	final DynamicActivity activity;

	DynamicRefreshClickListener(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.startRefresh();
	}
}
