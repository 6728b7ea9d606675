/*
 * Forwards a tap on a picture thumbnail to the owning holder, which opens its current trace's
 * pictures at the tapped index.
 */
package net.valtafen.yzmm.childlife;

import android.view.View;

/**
 * 动态九宫格图片事件
 */
class ImageClickListener implements View.OnClickListener {
	final LifeTraceItemHolder owner;
	ImageClickListener(LifeTraceItemHolder ref) {
		owner = ref;
	}
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		owner.openImage(owner.trace, position);
	}
}
