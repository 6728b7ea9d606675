/*
 * Maps the save dialog's choice to an action on ShowImageActivity.
 */
package net.valtafen.yzmm.activity.base;

import net.valtafen.yzmm.dialog.SelectDialog;

/** 保存选项：0 保存到成长档案，1 保存到本地 */
class SaveOptionListener implements SelectDialog.ItemSelectListener {
	final ShowImageActivity activity;

	SaveOptionListener(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		if (index == 0) {
			activity.addToGrowthRecord();
		} else if (index == 1) {
			activity.saveToLocal();
		}
	}
}
