/*
 * Flips ShowImageActivity's descVisible flag and redraws the description on each click. The view's
 * context is cast to ShowImageActivity, so the listener only works on views created by that
 * activity.
 */
package net.valtafen.yzmm.activity.base;

import android.view.View;

/** 点击图片显示或隐藏图片说明 */
class ImageClickListener implements View.OnClickListener {
	final ShowImageActivity.PhotoPagerAdapter adapter;

	ImageClickListener(ShowImageActivity.PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ShowImageActivity activity = (ShowImageActivity) v.getContext();
		activity.descVisible = !activity.descVisible;
		activity.updateDescView();
	}
}
