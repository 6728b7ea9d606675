/*
 * Sends a click to ChildLifeDetailActivity as a playVoiceEvent message that carries the clicked
 * view's tag as its argument.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

class ChildLifeTagClickListener implements OnClickListener {

	final ChildLifeDetailActivity activity;

	ChildLifeTagClickListener(ChildLifeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendMessage(ChildLifeDetailActivity.playVoiceEvent, v.getTag());
	}
}
