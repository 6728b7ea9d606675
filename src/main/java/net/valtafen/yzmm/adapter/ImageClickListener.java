/*
 * Forwards a tap on one feed thumbnail to the hosting activity, sending the image-click action
 * with the feedback entry and image index read from the view's ImageTag.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

class ImageClickListener implements View.OnClickListener {
	final HomeWorkingAdapter2 adapter;

	ImageClickListener(HomeWorkingAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		HomeWorkingAdapter2.ImageTag tag = (HomeWorkingAdapter2.ImageTag) v.getTag();
		((BaseActivity) adapter.context).sendMessage(HomeWorkingAdapter2.ACTION_IMAGE_CLICK, tag.feedBack, tag.index);
	}
}
