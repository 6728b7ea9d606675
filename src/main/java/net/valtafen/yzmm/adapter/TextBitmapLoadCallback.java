/*
 * Adapts the image loader's callback for targets that are TextViews. Success and failure are cast
 * and forwarded to onImageLoaded and onImageFailed, which do nothing here, so a subclass can
 * override them to react. The view passed in must be a TextView, or the cast fails.
 */
package net.valtafen.yzmm.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class TextBitmapLoadCallback extends BitmapLoadCallBack{

	final ChildLifeAdapter owner;
	
	TextBitmapLoadCallback(ChildLifeAdapter adapter){
		owner=adapter;
	} 
	
	@Override
	public void onLoadCompleted(View view, String uri, Bitmap bitmap,BitmapDisplayConfig config, BitmapLoadFrom from) {
		onImageLoaded((TextView)view,uri,bitmap, config, from);
	}

	@Override
	public void onLoadFailed(View view, String uri, Drawable drawable) {
		onImageFailed((TextView)view, uri, drawable);
	}

	public void onImageLoaded(TextView view, String uri, Bitmap bitmap,BitmapDisplayConfig config, BitmapLoadFrom from) {
		;
	}
	
	public void onImageFailed(TextView view, String uri, Drawable drawable) {
		;
	}

}
