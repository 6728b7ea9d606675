/*
 * Background step of sending a chat message: shows the loading dialog and converts any picked
 * photo. It then uploads the photo or, failing that, the voice file, with the current user id as
 * owner, and the upload callback completes the send. Without an attachment, the dialog is simply
 * hidden.
 */
package net.valtafen.yzmm.activity.talking;

import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.http.upload.FileUploader;

class TalkMsgSendTask implements Runnable {
	final TalkingMsgListActivity activity;


	TalkMsgSendTask(TalkingMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sendTextMessage(null, TalkingMsgListActivity.DIALOG_LOADING);
		activity.sendPickedPhotos();
		if (activity.photoUrl != null || activity.voiceUrl != null) {
			// upload the attachment first; the message is sent once it is done
			String filepath = activity.photoUrl != null ? activity.photoUrl
					: activity.voiceUrl;
			FileUploader task = new FileUploader(activity);
			task.addFilePath(filepath);
			task.addParam("ownerid", YzmmAppUtils.userId);
			task.setListener(new MsgSendCallback(this));
			task.upload();
		} else {
			activity.hideWaiting();
		}
	}
}
