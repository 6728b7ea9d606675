/*
 * Runs the head image upload on its own thread. It shows progress, turns the picked file into a
 * saved copy, then uploads that copy with the user's id as owner.
 */
package net.valtafen.yzmm.activity.acc;

import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.http.upload.FileUploader;

/**
 * 上传线程体
 */
class UploadRunnable implements Runnable {
	final EditAccUserinfoActivity activity;
	UploadRunnable(EditAccUserinfoActivity activity){
		this.activity = activity;
	}
	public void run() {
		this.activity.sendTextMessage(null, EditAccUserinfoActivity.msgProgress);
		this.activity.processSelectedPic();
		// A null path means no picture was prepared, so only the waiting indicator is cleared and
		// nothing is uploaded.
		if (this.activity.newHeadImgUrl == null) {
			this.activity.hideWaiting();
		} else {
			new FileUploader(this.activity)
					// 添加文件路径
					.addFilePath(this.activity.newHeadImgUrl)
					// 添加上传参数
					.addParam("ownerid",
							YzmmAppUtils.userId)
					// 设置回调监听
					.setListener(new UploadResultCallback(this)).upload();
		}
	}
}
