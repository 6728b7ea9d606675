package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.task.TaskHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Image loader (replaces xUtils 2's): loads a http(s) URL or a local file path off the UI thread,
 * decodes it scaled to the view and sets it on the view (or hands it to a callback) on the UI thread.
 * Downloaded originals are kept in the disk cache dir (file name = MD5 of the URL), decoded bitmaps
 * in a memory cache shared by all instances.
 */
public class BitmapUtils implements TaskHandler {
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private final Context context;
	private final File diskCacheDir;
	private final Handler handler = new Handler(Looper.getMainLooper());
	// the uri each view was last asked to show, so a late result does not land on a reused view
	private final Map<View, String> bound = new WeakHashMap<View, String>();
	private final Object pauseLock = new Object();
	private boolean paused;
	private Drawable loadingImage;
	private Drawable loadFailedImage;
	private int threadPoolSize = 3;
	private ExecutorService executor;

	public BitmapUtils(Context context) {
		this(context, null);
	}

	public BitmapUtils(Context context, String diskCachePath) {
		this.context = context;
		diskCacheDir = TextUtils.isEmpty(diskCachePath) ? new File(context.getCacheDir(), "xBitmapCache")
				: new File(diskCachePath);
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		return configDefaultLoadingImage(context.getDrawable(resId));
	}

	public BitmapUtils configDefaultLoadingImage(Drawable drawable) {
		loadingImage = drawable;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		return configDefaultLoadFailedImage(context.getDrawable(resId));
	}

	public BitmapUtils configDefaultLoadFailedImage(Drawable drawable) {
		loadFailedImage = drawable;
		return this;
	}

	public BitmapUtils configThreadPoolSize(int size) {
		threadPoolSize = Math.max(1, size);
		return this;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null, null);
	}

	public <T extends View> void display(T container, String uri, BitmapDisplayConfig config) {
		display(container, uri, config, null);
	}

	public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
		display(container, uri, null, callBack);
	}

	/**
	 * The cached original of a downloaded uri (a local path: the file itself), or null if there is none.
	 */
	public File getBitmapFileFromDiskCache(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return null;
		}
		File file = isLocal(uri) ? localFile(uri) : cacheFile(uri);
		return file.isFile() ? file : null;
	}

	public void clearCache(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return;
		}
		memoryCache.remove(uri);
		memoryCache.remove(uri + "#rotated");
		if (!isLocal(uri)) {
			cacheFile(uri).delete();
		}
	}

	@Override
	public void pause() {
		synchronized (pauseLock) {
			paused = true;
		}
	}

	@Override
	public void resume() {
		synchronized (pauseLock) {
			paused = false;
			pauseLock.notifyAll();
		}
	}

	private <T extends View> void display(final T container, final String uri, BitmapDisplayConfig config,
			final BitmapLoadCallBack<T> callBack) {
		if (container == null) {
			return;
		}
		// Only auto-rotation is read from the config here; xUtils 2 also takes the loading and
		// failed images, the maximum bitmap size and the show animation from it.
		final BitmapDisplayConfig displayConfig = config != null ? config : new BitmapDisplayConfig();
		bound.put(container, uri);
		if (TextUtils.isEmpty(uri)) {
			failed(container, uri, callBack);
			return;
		}
		final String key = displayConfig.isAutoRotation() ? uri + "#rotated" : uri;
		Bitmap cached = memoryCache.get(key);
		if (cached != null) {
			completed(container, uri, cached, displayConfig, BitmapLoadFrom.MEMORY_CACHE, callBack);
			return;
		}
		show(container, loadingImage);
		final int[] size = targetSize(container);
		executor().execute(new Runnable() {
			@Override
			public void run() {
				waitWhilePaused();
				BitmapLoadFrom from = BitmapLoadFrom.URI;
				Bitmap bitmap = null;
				try {
					File file;
					if (isLocal(uri)) {
						file = localFile(uri);
					} else {
						file = cacheFile(uri);
						if (file.isFile()) {
							from = BitmapLoadFrom.DISK_CACHE;
						} else {
							download(uri, file);
						}
					}
					bitmap = decode(file, size[0], size[1], displayConfig.isAutoRotation());
					if (bitmap == null && !isLocal(uri)) {
						file.delete(); // not an image: keep no copy
					}
				} catch (IOException e) {
					bitmap = null;
				}
				if (bitmap != null) {
					memoryCache.put(key, bitmap);
				}
				final Bitmap result = bitmap;
				final BitmapLoadFrom loadFrom = from;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!uri.equals(bound.get(container))) {
							return; // the view shows another image by now
						}
						if (result != null) {
							completed(container, uri, result, displayConfig, loadFrom, callBack);
						} else {
							failed(container, uri, callBack);
						}
					}
				});
			}
		});
	}

	private <T extends View> void completed(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from, BitmapLoadCallBack<T> callBack) {
		if (callBack != null) {
			callBack.onLoadCompleted(container, uri, bitmap, config, from);
		} else if (container instanceof ImageView) {
			((ImageView) container).setImageBitmap(bitmap);
		} else {
			container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	private <T extends View> void failed(T container, String uri, BitmapLoadCallBack<T> callBack) {
		if (callBack != null) {
			callBack.onLoadFailed(container, uri, copy(loadFailedImage));
		} else {
			show(container, loadFailedImage);
		}
	}

	private void show(View view, Drawable drawable) {
		if (drawable == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(copy(drawable));
		} else {
			view.setBackground(copy(drawable));
		}
	}

	// a drawable shown on several views needs its own instance per view
	private Drawable copy(Drawable drawable) {
		if (drawable == null || drawable.getConstantState() == null) {
			return drawable;
		}
		return drawable.getConstantState().newDrawable(context.getResources());
	}

	private int[] targetSize(View view) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = view.getWidth();
		int height = view.getHeight();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (width <= 0 && params != null) {
			width = params.width;
		}
		if (height <= 0 && params != null) {
			height = params.height;
		}
		return new int[] { width > 0 ? width : metrics.widthPixels, height > 0 ? height : metrics.heightPixels };
	}

	private void waitWhilePaused() {
		synchronized (pauseLock) {
			while (paused) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	private synchronized ExecutorService executor() {
		if (executor == null) {
			ThreadPoolExecutor pool = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 30, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
						@Override
						public Thread newThread(Runnable r) {
							Thread thread = new Thread(r, "BitmapUtils");
							thread.setDaemon(true);
							return thread;
						}
					});
			pool.allowCoreThreadTimeOut(true);
			executor = pool;
		}
		return executor;
	}

	/**
	 * Every uri that is not http(s) is read as a file path here, so an "assets/..." uri is looked
	 * for on disk; xUtils 2 reads such uris from the app's assets.
	 */
	private static boolean isLocal(String uri) {
		return !uri.startsWith("http://") && !uri.startsWith("https://");
	}

	private static File localFile(String uri) {
		return new File(uri.startsWith("file://") ? uri.substring(7) : uri);
	}

	private File cacheFile(String uri) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"));
			return new File(diskCacheDir, String.format("%032x", new BigInteger(1, digest)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void download(String uri, File file) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		try {
			if (conn.getResponseCode() / 100 != 2) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + uri);
			}
			File dir = file.getParentFile();
			dir.mkdirs();
			File tmp = File.createTempFile("load", ".tmp", dir);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			if (!tmp.renameTo(file)) {
				tmp.delete();
				throw new IOException("cannot store " + file);
			}
		} finally {
			conn.disconnect();
		}
	}

	private static Bitmap decode(File file, int width, int height, boolean autoRotation) throws IOException {
		if (!file.isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decodeFile(file, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap bitmap = decodeFile(file, options);
		if (bitmap == null || !autoRotation) {
			return bitmap;
		}
		int orientation = new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);
		int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
				: orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
				: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		if (degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private static Bitmap decodeFile(File file, BitmapFactory.Options options) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(file));
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
