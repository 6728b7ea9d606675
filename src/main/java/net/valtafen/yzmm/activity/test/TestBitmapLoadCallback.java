/*
 * Passes xUtils bitmap load results on to the test activity. Both outcomes cast the target view to
 * ImageView, post a notice to the activity and write the same text to the debug log. Only a
 * completed load hands the bitmap to the activity's showBitmap for display. A failed load reports
 * the fallback drawable but does not show it.
 */
package net.valtafen.yzmm.activity.test;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import net.valtafen.yzmm.util.YzmmAppUtils;

class TestBitmapLoadCallback extends BitmapLoadCallBack<View> {
	final TestFinalBitmapActivity activity; 

	TestBitmapLoadCallback(TestFinalBitmapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadCompleted(View view, String url, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		// The cast assumes the loader was bound to an ImageView; any other View type throws
		// ClassCastException here.
		showBitmap((ImageView)view, url, bitmap, config, from);
	}
	
	@Override
	public void onLoadFailed(View view, String url, Drawable drawable) {
		showDrawable((ImageView)view, url, drawable);
	}
	
	public void showBitmap(ImageView view, String url, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		activity.sendNoticeMessage("onLoadCompleted,arg0=" + view + ",arg1=" + url + ",arg2=" + bitmap
								+ ",arg3=" + config + ",arg4=" + from);
		YzmmAppUtils.writeDebugLog("onLoadCompleted,arg0=" + view + ",arg1=" + url + ",arg2=" + bitmap
				+ ",arg3=" + config + ",arg4=" + from);
		// Display happens only after the notice and the log line are written.
		activity.showBitmap(view, bitmap);
	}

	public void showDrawable(ImageView view, String url, Drawable drawable) {
		activity.sendNoticeMessage("onLoadCompleted,arg0=" + view + ",arg1=" + url + ",arg2=" + drawable);
		YzmmAppUtils.writeDebugLog("onLoadCompleted,arg0=" + view + ",arg1=" + url + ",arg2=" + drawable);
	}
	
}
