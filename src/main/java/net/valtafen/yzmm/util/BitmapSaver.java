/*
 * Writes bitmaps as JPEG files at quality 90 through one shared write helper. saveImage discards
 * the outcome, while saveBitmap reports it and, on success, broadcasts a media-scan request for
 * the new file.
 */
package net.valtafen.yzmm.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存摄像头画面：封面存在缓存目录，截图存在SD卡并通知相册
 */
public class BitmapSaver {

	/** 摄像头封面目录 */
	public static String getDefaultDir() {
		// Appends "camera/" directly to imageCacheDir, so that value needs its own trailing
		// separator.
		return YzmmAppUtils.imageCacheDir + "camera/";
	}

	/** 截图目录 */
	public static String getSnapshotDir() {
		return Environment.getExternalStorageDirectory() + "/yzmm/snapshot/";
	}

	public static void saveImage(String dir, String name, Bitmap bitmap) {
		write(dir, name, bitmap);
	}

	/** 保存截图，成功后通知媒体库扫描 */
	public static boolean saveBitmap(Context context, String dir, String name, Bitmap bitmap) {
		File file = write(dir, name, bitmap);
		if (file == null) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(file));
		context.sendBroadcast(intent);
		return true;
	}

	private static File write(String dir, String name, Bitmap bitmap) {
		// A null bitmap or name writes nothing and returns null.
		if (bitmap == null || name == null) {
			return null;
		}
		FileOutputStream out = null;
		try {
			// Creates the directory first so that a path that does not exist yet still works.
			new File(dir).mkdirs();
			File file = new File(dir, name);
			out = new FileOutputStream(file);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				return null;
			}
			return file;
		} catch (Exception e) {
			YzmmAppUtils.writeDebugLog("保存截图失败:" + e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
