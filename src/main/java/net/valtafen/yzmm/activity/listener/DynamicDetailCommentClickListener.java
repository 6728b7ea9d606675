/*
 * Click listener that calls requestDelete on DynamicDetailActivity, whichever view was clicked.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

class DynamicDetailCommentClickListener implements OnClickListener {

	final DynamicDetailActivity activity;

	DynamicDetailCommentClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestDelete();
	}
}
