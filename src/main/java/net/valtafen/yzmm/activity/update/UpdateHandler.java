/*
 * Turns download-result messages into the owning service's notification. Message 0 posts a failure
 * notice with no tap action. Message 1 posts a success notice whose tap opens ApkFileStore.apkFile
 * with the package-installer MIME type. Both cases then stop the service, and other codes are
 * ignored. The handler reads and writes the service's notification, title, manager and
 * pendingIntent fields directly.
 */
package net.valtafen.yzmm.activity.update;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import net.valtafen.yzmm.R;

class UpdateHandler extends Handler {

	final DownLoadAppUpdateService service;

	UpdateHandler(DownLoadAppUpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			// The failure text is set on the notification and posted before the service
			// stops.
			service.notification.setLatestEventInfo(service, service.notificationTitle,
					service.getString(R.string.down_fail), null);
			service.notificationManager.notify(R.layout.notifycation, service.notification);
			service.stopSelf();
			break;
		case 1:
			// The uri comes from the static apkFile that ApkFileStore.prepareApkFile sets, so that
			// call has to run first in this process.
			Uri uri = Uri.fromFile(ApkFileStore.apkFile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			service.pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
			service.notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
			service.notification.setLatestEventInfo(service, service.notificationTitle, service
					.getString(R.string.down_success), service.pendingIntent);
			service.notificationManager.notify(R.layout.notifycation, service.notification);
			// The completion callback runs after the success notice is posted and before the
			// service stops itself.
			service.onDownloadComplete();
			service.stopSelf();
			break;
		default:
			break;
		}

	};
}
