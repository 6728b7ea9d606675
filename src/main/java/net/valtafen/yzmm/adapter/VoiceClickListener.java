/*
 * Forwards a tap on a feed's voice block to the hosting activity with the voice-click action and
 * the feedback entry stored as the view's tag.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

class VoiceClickListener implements View.OnClickListener {
	final HomeWorkingAdapter2 adapter;

	VoiceClickListener(HomeWorkingAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) adapter.context).sendMessage(HomeWorkingAdapter2.ACTION_VOICE_CLICK, v.getTag());
	}
}
