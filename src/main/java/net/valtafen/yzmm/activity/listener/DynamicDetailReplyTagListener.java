/*
 * Opens the image preview from a click, passing the tag's shareInfo and index to previewImages.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.view.View.OnClickListener;

class DynamicDetailReplyTagListener implements OnClickListener {

	final DynamicDetailActivity activity;

	DynamicDetailReplyTagListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view's tag must be a DynamicDetailActivity.ImageTag: another type throws
		// ClassCastException, and a null tag throws on field access.
		DynamicDetailActivity.ImageTag tag = (DynamicDetailActivity.ImageTag) v.getTag();
		activity.previewImages(tag.shareInfo, tag.index);
	}
}
