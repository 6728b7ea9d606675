/*
 * Handles taps on a homework's voice block. It sends ACTION_VOICE_CLICK to the hosting
 * BaseActivity with the view's tag, which bindVoice set to that homework's bean.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

class HomeWorkingVoiceClickListener implements View.OnClickListener {
	final HomeWorkingAdapter adapter;

	HomeWorkingVoiceClickListener(HomeWorkingAdapter adapter ) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		((BaseActivity) adapter.context).sendMessage(
				HomeWorkingAdapter.ACTION_VOICE_CLICK,v.getTag());
	}


}
