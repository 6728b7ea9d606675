/*
 * Handles taps on a homework thumbnail. It reads the HomeWorkingImageTag that bindImage put on the
 * view and sends ACTION_IMAGE_CLICK to the hosting activity, with the homework and the picture
 * index as separate arguments.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

class HomeWorkingImageClickListener implements View.OnClickListener {
	final HomeWorkingAdapter adapter;

	HomeWorkingImageClickListener(HomeWorkingAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		HomeWorkingAdapter.HomeWorkingImageTag tag = (HomeWorkingAdapter.HomeWorkingImageTag) v.getTag();
		((BaseActivity) adapter.context).sendMessage(
				HomeWorkingAdapter.ACTION_IMAGE_CLICK, tag.bean, tag.index);
	}

}
