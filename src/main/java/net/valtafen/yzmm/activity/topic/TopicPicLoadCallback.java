/*
 * Bitmap loader callback that puts a loaded bitmap into the activity's faceImageView, whatever
 * container view the load was started for.
 */
package net.valtafen.yzmm.activity.topic;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class TopicPicLoadCallback extends BitmapLoadCallBack<View> {
	final TopicDetailActivity activity;

	TopicPicLoadCallback(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		// A null bitmap leaves the current image untouched.
		if (bitmap != null) {
			this.activity.faceImageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Failures are ignored, so the image view keeps whatever it showed before.
	 */
	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable) {
	}
}
