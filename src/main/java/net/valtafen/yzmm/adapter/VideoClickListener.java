/*
 * Forwards a tap on a feed's video block to the hosting activity with the video-click action and
 * the feedback entry stored as the view's tag.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

class VideoClickListener implements View.OnClickListener {
	final HomeWorkingAdapter2 adapter;

	VideoClickListener(HomeWorkingAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) adapter.context).sendMessage(HomeWorkingAdapter2.ACTION_VIDEO_CLICK, v.getTag());
	}
}
