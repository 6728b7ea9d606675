/*
 * Decodes images downscaled by powers of two so the long side stays within a limit, rotates them
 * by their EXIF angle, writes JPEGs, copies files and names the app's image directories. Decoding
 * reads the bounds first, picks a sample size, then decodes for real. Saving and copying send
 * errors to the debug log and report null or false.
 */
package net.valtafen.yzmm.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片的解码、旋转、保存，以及各个图片目录
 */
public class ImageUtils {

	/** 图片缓存目录，清除缓存时整个删除 */
	public static final String cacheDir = YzmmAppUtils.imageCacheDir;

	/** 拍照的临时目录 */
	public static final String photoDir = Environment.getExternalStorageDirectory()
			+ "/.yzmm/.photo/";

	/** 录制的视频 */
	public static final String videoDir = Environment.getExternalStorageDirectory()
			+ "/yzmm/video/";

	/** 保存到本地的图片 */
	public static final String saveDir = Environment.getExternalStorageDirectory()
			+ "/yzmm/";

	/** 解码后长边不超过此值 */
	private static final int MAX_SIZE = 1280;

	/**
	 * Creates the cache, photo and video directories; saveDir is created on demand by saveImage.
	 */
	public static void makeDirs() {
		new File(cacheDir).mkdirs();
		new File(photoDir).mkdirs();
		new File(videoDir).mkdirs();
	}

	/** 存为缓存目录中的jpg，返回路径；失败返回null */
	public static String saveBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		new File(cacheDir).mkdirs();
		// The name is the current milliseconds plus the bitmap's hash code in hex, so two
		// different bitmaps saved in the same millisecond usually still get distinct files.
		File file = new File(cacheDir + System.currentTimeMillis() + "_"
				+ Integer.toHexString(bitmap.hashCode()) + ".jpg");
		return saveBitmap(file, bitmap) ? file.getAbsolutePath() : null;
	}

	public static boolean saveBitmap(File file, Bitmap bitmap) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		} catch (Exception e) {
			YzmmAppUtils.writeDebugLog("保存图片失败:" + e);
			return false;
		} finally {
			close(out);
		}
	}

	/** 把缓存中的图片复制到SD卡yzmm目录，返回新文件路径；失败返回null */
	public static String saveImage(File src) {
		InputStream in = null;
		OutputStream out = null;
		try {
			new File(saveDir).mkdirs();
			File dest = new File(saveDir + System.currentTimeMillis() + ".jpg");
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			// Copies in 4 KB chunks until read returns -1; the file is not decoded, so the copy is
			// byte for byte.
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return dest.getAbsolutePath();
		} catch (Exception e) {
			YzmmAppUtils.writeDebugLog("保存图片失败:" + e);
			return null;
		} finally {
			close(in);
			close(out);
		}
	}

	public static Bitmap decodeBytes(byte[] data) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight without allocating pixels; the second
		// pass decodes with the chosen sample size.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		opts.inSampleSize = sampleSize(opts, MAX_SIZE);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}

	public static Bitmap decodeBitmap(byte[] data) {
		return decodeBytes(data);
	}

	public static Bitmap decodeBitmap(String path) {
		return decodeFile(path, 0);
	}

	public static Bitmap decodeFile(String path) {
		return decodeFile(path, 0);
	}

	public static Bitmap loadBitmap(String path) {
		return decodeFile(path, 0);
	}

	/**
	 * 按长边不超过maxSize解码，maxSize为0时用默认值
	 */
	public static Bitmap decodeFile(String path, int maxSize) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// A maxSize of 0 or below falls back to 1280.
		opts.inSampleSize = sampleSize(opts, maxSize > 0 ? maxSize : MAX_SIZE);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	private static int sampleSize(BitmapFactory.Options opts, int maxSize) {
		// Doubles sample until the long side divided by it fits. For 4000x3000 with max 1280 the
		// steps are 4000, 2000, then 1000, giving sample 4 and about 1000x750. If the bounds pass
		// failed, outWidth and outHeight are -1 and sample stays 1.
		int longSide = Math.max(opts.outWidth, opts.outHeight);
		int sample = 1;
		while (longSide / sample > maxSize) {
			sample *= 2;
		}
		return sample;
	}

	/** 照片EXIF中的旋转角度 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotations map to angles; any other orientation, including
			// flips, and any read error give 0.
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				return 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				return 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				return 270;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static Bitmap createBitmapByDegree(Bitmap bitmap, int degree) {
		// Returns the same bitmap object for null or angle 0; otherwise it creates a new,
		// filtered, rotated bitmap and does not modify the input.
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}
}
