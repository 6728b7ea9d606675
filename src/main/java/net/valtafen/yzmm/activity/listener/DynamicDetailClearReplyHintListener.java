/*
 * Clears DynamicDetailActivity's reply target and restores the default input hint, undoing what
 * DynamicDetailReplyClickListener sets.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

class DynamicDetailClearReplyHintListener implements OnClickListener {

	final DynamicDetailActivity activity;

	DynamicDetailClearReplyHintListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.replyTarget = null;
		activity.replyEditText.setHint("说点什么吧");
	}
}
