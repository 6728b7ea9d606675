/*
 * Picks the head image and, if one is set, uploads it as a single file with the user id as
 * ownerid. The callback then submits the form.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.http.upload.FileUploader;

/** 附件先上传，上传结束在提交表单 */
class UploadOwnerRunnable implements Runnable {
	final EditUserinfoActivity activity;

	UploadOwnerRunnable(EditUserinfoActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.sendTextMessage(null, EditUserinfoActivity.SAVE_TYPE);

		activity.pickHeadImg();

		// With no image picked there is nothing to upload, so only the waiting indicator is
		// hidden.
		if (activity.headImgUrl == null) {
			activity.hideWaiting();
		} else {
			// 上传文件(单个)
			new FileUploader(activity)
					.addFilePath(activity.headImgUrl)
					.addParam("ownerid", YzmmAppUtils.userId)
					.setListener(
							new UploadOwnerCallback(
									UploadOwnerRunnable.this)).upload();
		}
	}
}
