/*
 * Receives the result of an xUtils bitmap load for one HomeActivity module holder. On success it
 * marks the icon as loaded and puts the bitmap on the holder's own iconView, not on the container
 * passed in. A failed load changes nothing, so iconLoaded keeps its earlier value.
 */
package net.valtafen.yzmm.activity.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class HomeImageLoadCallback extends BitmapLoadCallBack<View> {
	final HomeActivity.ModuleHolder holder;

	HomeImageLoadCallback(HomeActivity.ModuleHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
		holder.iconLoaded = true;
		holder.iconView.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable) {

	}
}
