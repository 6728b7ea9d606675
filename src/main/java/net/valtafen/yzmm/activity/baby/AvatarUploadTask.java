/*
 * Changes the baby's head image in three steps: the activity turns the picked picture into a local
 * file path in headImgUrl, FileUploader sends that file with the user id as owner, and the
 * returned address replaces the path before uploadHeadImg submits it.
 */
package net.valtafen.yzmm.activity.baby;

import java.util.ArrayList;

import net.valtafen.yzmm.http.upload.FileUploader;
import net.valtafen.yzmm.http.upload.UploadListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 上传宝宝头像: saves the picked picture, uploads it, then asks the server to change the head image.
 */
class AvatarUploadTask implements Runnable, UploadListener {
	final EditBabyDetailActivity activity;

	AvatarUploadTask(EditBabyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sendTextMessage(null, EditBabyDetailActivity.msgShowProgress);
		// Cleared first, so if processSelectedPic sets no path the task stops rather than
		// uploading a path left from an earlier pick.
		activity.headImgUrl = null;
		activity.processSelectedPic();
		if (activity.headImgUrl == null) {
			activity.hideWaiting();
		} else {
			new FileUploader(activity).addFilePath(activity.headImgUrl)
					.addParam("ownerid", YzmmAppUtils.userId).setListener(this).upload();
		}
	}

	@Override
	public void onUploadComplete(ArrayList<String> result) {
		activity.headImgUrl = result.get(0);
		activity.uploadHeadImg();
	}

	@Override
	public void onUploadFailed() {
		activity.hideWaiting();
		activity.sendNoticeMessage("上传图片失败");
	}
}
