/*
 * Handles the name typed in the rename dialog for one video.
 */
package net.valtafen.yzmm.activity.video;

import net.valtafen.yzmm.bean.vo.VideoInfo;
import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.util.StringUtils;

//重命名回调
class RenameCallback implements InputDialog.InputListener {
	final MyVideoListActivity activity;
	private final VideoInfo video;

	RenameCallback(MyVideoListActivity activity, VideoInfo video) {
		this.activity = activity;
		this.video = video;
	}

	@Override
	public void onInput(String newName) {
		// An empty name is ignored; otherwise the activity renames with the bare name while the
		// stored name gains .mp4, so trip becomes trip.mp4, and the view is refreshed.
		if (!StringUtils.isEmpty(newName)) {
			activity.renameVideo(video, newName);
			video.setName(newName + ".mp4");
			activity.refreshView();
		}
	}
}
