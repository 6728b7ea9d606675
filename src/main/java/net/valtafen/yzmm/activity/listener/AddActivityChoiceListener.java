/*
 * Maps a SelectDialog choice in AddActivity to an action: item 0 opens the video list, item 1
 * starts recording, and other indexes do nothing.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.dialog.SelectDialog;

class AddActivityChoiceListener implements SelectDialog.ItemSelectListener {

	final AddActivity activity;

	AddActivityChoiceListener(AddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int item) {
		if (item == 0) {
			activity.openVideoList();
		} else if (item == 1) {
			activity.recordVideo();
		}
	}
}
