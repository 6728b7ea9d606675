/*
 * Opens ImageGridActivity for a tapped list entry. Position arg2 indexes activity.items, whose
 * images go in extra "imagelist", with maxCount as "max". It starts with REQUEST_IMAGE_GRID, so
 * the selection returns to TestPicActivity.
 */
package net.valtafen.yzmm.mutilimg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class PicItemClickListener implements AdapterView.OnItemClickListener {
	
	final TestPicActivity activity;
	
	PicItemClickListener(TestPicActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Intent intent = new Intent(activity, ImageGridActivity.class);
		intent.putExtra("imagelist", (Serializable)activity.items.get(arg2).images);
		intent.putExtra("max", activity.maxCount);
		activity.startActivityForResult(intent, TestPicActivity.REQUEST_IMAGE_GRID);
	}

}
