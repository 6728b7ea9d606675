/*
 * Clears only DynamicDetailActivity's reply target; unlike DynamicDetailClearReplyHintListener, it
 * leaves the input hint as it is.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

class DynamicDetailClearReplyListener implements OnClickListener {

	final DynamicDetailActivity activity;

	DynamicDetailClearReplyListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.replyTarget = null;
	}
}
