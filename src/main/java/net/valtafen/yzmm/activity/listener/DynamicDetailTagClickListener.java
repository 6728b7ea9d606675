/*
 * Sends a click to DynamicDetailActivity as a REQUEST_VOICE_PLAY message that carries the clicked
 * view's tag.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

class DynamicDetailTagClickListener implements OnClickListener {

	final DynamicDetailActivity activity;

	DynamicDetailTagClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendMessage(DynamicDetailActivity.REQUEST_VOICE_PLAY, v.getTag());
	}
}
