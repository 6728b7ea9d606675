/*
 * Fetches an update package from the url extra on a worker thread into the file ApkFileStore
 * prepares, then posts 1 or 0 to its handler; onDownloadComplete opens the system installer on
 * that file. prepareApkFile runs before the thread starts and download checks storageReady first,
 * so storage that could not be prepared ends in failure without any network use.
 */
package net.valtafen.yzmm.activity.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 下载新版本安装包到 ApkFileStore.apkFile，结果由 UpdateHandler 通知（what 1 成功，0 失败）
 */
public class DownLoadAppUpdateService extends Service {

	Notification notification;
	NotificationManager notificationManager;
	String notificationTitle;
	PendingIntent pendingIntent;
	private UpdateHandler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing url stops the service at once, with no download started.
		final String url = intent == null ? null : intent.getStringExtra("url");
		if (url == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		notificationTitle = getString(R.string.app_name);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = "正在下载" + notificationTitle;
		handler = new UpdateHandler(this);
		ApkFileStore.prepareApkFile("yzmm");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The network work stays off the main thread; only the result code goes back
				// through the handler.
				handler.sendEmptyMessage(download(url) ? 1 : 0);
			}
		}).start();
		return START_NOT_STICKY;
	}

	/** 下载到 ApkFileStore.apkFile，成功返回true */
	boolean download(String url) {
		if (!ApkFileStore.storageReady) {
			return false;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// Any status but 200, such as 404, counts as failure and writes nothing.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			// Opening with false overwrites the file, so bytes from an earlier download are
			// dropped.
			OutputStream out = new FileOutputStream(ApkFileStore.apkFile, false);
			byte[] buf = new byte[8192];
			// Copies in 8 KB chunks until read reports the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			YzmmAppUtils.writeDebugLog("下载更新失败:" + e);
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 下载完成，打开安装界面 */
	void onDownloadComplete() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(android.net.Uri.fromFile(ApkFileStore.apkFile),
					"application/vnd.android.package-archive");
			// NEW_TASK is needed because the activity is started from a Service context rather
			// than from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			YzmmAppUtils.writeDebugLog("无法打开安装界面:" + e);
		}
	}
}
