/*
 * Passes the file upload's outcome for the head image back to the EditAccUserinfoActivity held by
 * the UploadRunnable.
 */
package net.valtafen.yzmm.activity.acc;

import java.util.ArrayList;

import net.valtafen.yzmm.http.upload.UploadListener;

/**
 * 上传结果回调
 */
class UploadResultCallback implements UploadListener {
	final UploadRunnable uploadRunnable;

	UploadResultCallback(UploadRunnable uploadRunnable) {
		this.uploadRunnable = uploadRunnable;
	}

	@Override
	public void onUploadComplete(ArrayList<String> result) {
		// Only the first returned URL is used; it replaces the local path before uploadHeadImg
		// sends it.
		uploadRunnable.activity.newHeadImgUrl = result.get(0);
		uploadRunnable.activity.uploadHeadImg();
	}

	@Override
	public void onUploadFailed() {
		uploadRunnable.activity.hideWaiting();
		uploadRunnable.activity.sendNoticeMessage("上传图片失败");
	}
}
