/*
 * On success, swaps the local attachment path for the uploaded one and sends the group message; on
 * failure, hides the dialog and shows a send-failed notice.
 */
package net.valtafen.yzmm.activity.talking;

import java.util.ArrayList;

import net.valtafen.yzmm.http.upload.UploadListener;

class MutilSenderUploadCallback implements UploadListener {
	final MutilSenderSendTask sendTask;

	MutilSenderUploadCallback(MutilSenderSendTask sendTask) {
		this.sendTask = sendTask;
	}

	@Override
	public void onUploadComplete(ArrayList<String> filepaths) {
		// The image field is tested first, as in the send task, so the single returned path
		// replaces whichever file was uploaded.
		if (sendTask.activity.imageUrl != null) {
			sendTask.activity.imageUrl = filepaths.get(0);
		} else {
			sendTask.activity.voiceUrl = filepaths.get(0);
		}
		sendTask.activity.sendTalkMsg();
	}

	@Override
	public void onUploadFailed() {
		sendTask.activity.hideWaiting();
		sendTask.activity.sendNoticeMessage("发送失败...");
	}
}
