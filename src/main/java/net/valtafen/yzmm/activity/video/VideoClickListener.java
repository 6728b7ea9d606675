/*
 * Deletes the single video bound at construction, through the activity's deleteVideo, whenever its
 * view is clicked.
 */
package net.valtafen.yzmm.activity.video;

import android.view.View;

import net.valtafen.yzmm.bean.vo.VideoInfo;

class VideoClickListener implements View.OnClickListener {
	final MyVideoListActivity activity;
	private final VideoInfo video;

	VideoClickListener(MyVideoListActivity activity, VideoInfo video) {
		this.activity = activity;
		this.video = video;
	}

	@Override
	public void onClick(View button) {
		activity.deleteVideo(video);
	}
}
