/*
 * Turns a thumbnail tap into an ACTION_IMAGE_CLICK message to the hosting BaseActivity, carrying
 * the post and the image index from the view's ShareImageTag.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

/**
 * 点击图片
 *
 */
class ShareImageClickListener implements View.OnClickListener {
	final ShareAdapter adapter;

	ShareImageClickListener(ShareAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ShareAdapter.ShareImageTag tag = (ShareAdapter.ShareImageTag) v.getTag();
		((BaseActivity) adapter.context).sendMessage(ShareAdapter.ACTION_IMAGE_CLICK, tag.share, tag.index);
	}
}
