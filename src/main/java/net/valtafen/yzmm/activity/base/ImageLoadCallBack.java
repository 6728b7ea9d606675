/*
 * Shows a finished large image in its MyView and stops the progress indicator, which is stored as
 * the view's tag. On failure only the progress is hidden, and the view keeps whatever it showed
 * before.
 */
package net.valtafen.yzmm.activity.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import net.valtafen.yzmm.view.MyView;

/** 大图加载完成：显示图片，停止并隐藏进度（进度控件在图片的tag中） */
class ImageLoadCallBack extends BitmapLoadCallBack<MyView> {
	final ShowImageActivity.PhotoPagerAdapter adapter;

	ImageLoadCallBack(ShowImageActivity.PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadCompleted(MyView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from) {
		container.setBitmap(bitmap);
		hideProgress(container);
	}

	@Override
	public void onLoadFailed(MyView container, String uri, Drawable drawable) {
		hideProgress(container);
	}

	private void hideProgress(MyView container) {
		// The tag must be a View or null; a null tag means there is no progress indicator to hide.
		View progress = (View) container.getTag();
		if (progress != null) {
			// The animation is cleared before hiding so the indicator stops animating while gone.
			progress.clearAnimation();
			progress.setVisibility(View.GONE);
		}
	}
}
