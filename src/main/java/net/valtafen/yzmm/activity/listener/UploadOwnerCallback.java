/*
 * Upload callback for the user-info head image. On success, the first server path becomes the head
 * image URL and is submitted; on failure, waiting stops and a notice shows.
 */
package net.valtafen.yzmm.activity.listener;

import java.util.ArrayList;

import net.valtafen.yzmm.http.upload.UploadListener;

class UploadOwnerCallback implements UploadListener {
	final UploadOwnerRunnable o;

	UploadOwnerCallback(UploadOwnerRunnable o) {
		this.o = o;
	}

	@Override
	public void onUploadComplete(ArrayList<String> serverPaths) {
		// Assumes at least one path came back.
		o.activity.headImgUrl = serverPaths.get(0);
		o.activity.submitHeadImg();
	}

	@Override
	public void onUploadFailed() {
		o.activity.hideWaiting();
		o.activity.sendNoticeMessage("上传图片失败");
	}
}
