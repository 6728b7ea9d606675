package net.valtafen.yzmm.mutilimg;

import android.graphics.Bitmap;
import android.os.Message;

import java.io.IOException;

/**
 * Loads each selected path in order, starting at SelectedImages.index, and posts a refresh after
 * every image.
 */
class BitmapLoader implements Runnable {
	
	final PublishedActivity.PublishedImageLoader activity;
	
	BitmapLoader(PublishedActivity.PublishedImageLoader activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		//依次循环加载图片
		while(SelectedImages.index != SelectedImages.paths.size()) {
			try {
				// SelectedImages.index is shared state. It moves forward after every load
				// attempt, so the loop ends when it reaches paths.size().
				String path = SelectedImages.paths.get(SelectedImages.index);
				Bitmap bitmap = SelectedImages.loadBitmap(path);
				SelectedImages.bitmaps.add(bitmap);
				//保存加载的图片
				ImageFileUtil.saveBitmap(bitmap, path.substring(
						path.lastIndexOf("/") + 1,path.lastIndexOf(".")) + "");
				// The saved name is the text between the last "/" and the last ".", so
				// "/sdcard/a/pic.jpg" is saved as "pic".
				SelectedImages.index++;
				//循环一次后刷新适配器
				Message msg = new Message();
				msg.what = 1;
				activity.handler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				SelectedImages.index++;
			}
			
		}
		//加载完毕再刷新一次
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
	
}
