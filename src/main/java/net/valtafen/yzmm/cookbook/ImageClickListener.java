/*
 * Opens the image viewer over all of the day's images, starting at the tapped one; when paths
 * repeat, indexOf picks the first copy.
 */
package net.valtafen.yzmm.cookbook;

import android.view.View;

import net.valtafen.yzmm.activity.base.ShowImageActivity;

class ImageClickListener implements View.OnClickListener {
	final CookbookAdapter adapter;

	ImageClickListener(CookbookAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ShowImageActivity.start(adapter.context, adapter.allImages, null, adapter.allImages.indexOf(v.getTag()));

	}

}
