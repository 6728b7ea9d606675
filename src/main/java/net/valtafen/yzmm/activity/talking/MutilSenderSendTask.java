/*
 * Background step of a group send: shows the loading dialog and picks up any selected picture. If
 * there is an image or voice file, it uploads the file with the current user id as owner and
 * leaves the actual send to the upload callback. With no attachment, the dialog is just hidden.
 */
package net.valtafen.yzmm.activity.talking;

import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.http.upload.FileUploader;

class MutilSenderSendTask implements Runnable {
	final MutilSenderActivity activity;

	MutilSenderSendTask(MutilSenderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sendTextMessage(null, MutilSenderActivity.DIALOG_LOADING);
		activity.loadSelectedPic();
		if (activity.imageUrl != null || activity.voiceUrl != null) {
			// upload the attachment first; the message is sent once it is done
			String filepath = null;
			// An image takes priority when both paths are set.
			if (activity.imageUrl != null) {
				filepath = activity.imageUrl;
			} else {
				filepath = activity.voiceUrl;
			}
			FileUploader task = new FileUploader(activity);
			task.addFilePath(filepath);
			task.addParam("ownerid", YzmmAppUtils.userId);
			task.setListener(new MutilSenderUploadCallback(this));
			task.upload();
		} else {
			activity.hideWaiting();
		}
	}
}
