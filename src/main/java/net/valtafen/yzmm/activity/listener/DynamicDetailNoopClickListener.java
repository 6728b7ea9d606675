/*
 * Click listener tied to a DynamicDetailActivity whose onClick body is empty, so clicks on its
 * view cause no action.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

class DynamicDetailNoopClickListener implements OnClickListener {

	final DynamicDetailActivity activity;

	DynamicDetailNoopClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
