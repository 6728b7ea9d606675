/*
 * Click listener that makes DynamicDetailActivity fetch its detail again through requestDetail.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

class DynamicDetailRefreshClickListener implements OnClickListener {

	final DynamicDetailActivity activity;

	DynamicDetailRefreshClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestDetail();
	}
}
