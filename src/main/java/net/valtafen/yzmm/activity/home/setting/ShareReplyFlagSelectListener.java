/*
 * Applies a choice from the share-reply flag dialog to the loaded settings. It saves only when the
 * flag changes and does nothing while the settings are null.
 */
package net.valtafen.yzmm.activity.home.setting;

import net.valtafen.yzmm.dialog.SelectDialog;

class ShareReplyFlagSelectListener implements SelectDialog.ItemSelectListener {

	final SettingActivity	activity;

	ShareReplyFlagSelectListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		if (activity.settingData != null) {
			boolean req = false;
			// 对应的值，不一样，进行数据的修改
			if (activity.settingData.getShareReplyFlag() != SettingActivity.modeValues[position]) {

				// The position is translated through SettingActivity.modeValues, so the dialog's
				// item order has to line up with that array.
				activity.settingData.setShareReplyFlag(SettingActivity.modeValues[position]);
				req = true;
			}

			if (req) {
				activity.saveSetting();
			}

		}
	}
}
