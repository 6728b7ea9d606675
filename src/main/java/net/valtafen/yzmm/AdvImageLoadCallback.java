/*
 * Image-load callback for the splash ad that reveals the ad and its skip button once the bitmap
 * arrives.
 */
package net.valtafen.yzmm;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class AdvImageLoadCallback extends BitmapLoadCallBack<View> {
	final StartActivity activity;
	AdvImageLoadCallback(StartActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap,BitmapDisplayConfig config, BitmapLoadFrom from) {
		// The skip button is made visible only here, so with no loaded ad the user waits for the
		// update-check path.
		activity.adImage.setVisibility(View.VISIBLE);
		activity.adImage.setImageBitmap(bitmap);
		activity.skipButton.setVisibility(View.VISIBLE);
	}

	/**
	 * On failure nothing changes; the splash still leaves through the update-check result.
	 */
	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable) {

	}
}
