/*
 * Opens the homework image viewer for the clicked image. The view's tag must hold an ImageTag,
 * whose bean and index select the image set and the first image.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

/** 作业图片儿的点击事件 */
class HomeworkItemClickListener implements View.OnClickListener {
	final HomeWorkingDetailActivity activity;
	
	HomeworkItemClickListener(HomeWorkingDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		HomeWorkingDetailActivity.ImageTag imageTag = (HomeWorkingDetailActivity.ImageTag) v.getTag();
		activity.showHomeworkImages(imageTag.bean, imageTag.index);
	}
}
