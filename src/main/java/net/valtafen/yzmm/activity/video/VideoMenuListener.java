package net.valtafen.yzmm.activity.video;

import net.valtafen.yzmm.bean.vo.VideoInfo;
import net.valtafen.yzmm.dialog.SelectDialog;

class VideoMenuListener implements SelectDialog.ItemSelectListener {
	final MyVideoListActivity activity;
	private final VideoInfo video;

	VideoMenuListener(MyVideoListActivity activity, VideoInfo video) {
		this.activity = activity;
		this.video = video;
	}

	@Override
	public void onItemSelected(int index) {
		// The index follows the item order of the select dialog: two editor modes, play, delete,
		// rename. Any other index does nothing.
		switch (index) {
		case 0:
			activity.openEditor(this.video, true);
			break;

		case 1:
			activity.openEditor(this.video, false);
			break;

		case 2:
			activity.playVideo(video.getPath());
			break;

		// Delete goes through a confirm prompt, unlike the direct delete listener.
		case 3:
			activity.confirmDelete(video);
			break;

		case 4:
			activity.promptRename(video);
			break;
		}
	}
}
