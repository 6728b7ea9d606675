/*
 * Applies a choice from the contact-interval select dialog to the loaded settings. It saves only
 * when the value actually changes and ignores picks made before the settings are loaded.
 */
package net.valtafen.yzmm.activity.home.setting;

import net.valtafen.yzmm.dialog.SelectDialog;

class ContactIntervalSelectListener implements SelectDialog.ItemSelectListener {

	final SettingActivity	activity;

	ContactIntervalSelectListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		if (activity.settingData != null) {
			boolean req = false;

			// The position itself is the stored interval. For example, picking the third item
			// stores 2, and re-picking the current value triggers no save.
			if (activity.settingData.getHomeContactTimeInterval() != position) {
				activity.settingData.setHomeContactTimeInterval(position);
				req = true;
			}

			if (req) {
				activity.saveSetting();
			}

		}
	}
}
