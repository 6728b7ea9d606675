package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Told on the UI thread how a display call ended; given one, BitmapUtils leaves the loaded bitmap
 * (or the failure image) to it instead of setting it on the container.
 */
public abstract class BitmapLoadCallBack<T extends View> {
	/**
	 * Only two hooks here; xUtils also has onLoadStarted and onLoading.
	 */
	public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

	public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
