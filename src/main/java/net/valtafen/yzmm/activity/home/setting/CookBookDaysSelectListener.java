/*
 * Applies a choice from the cookbook-days select dialog to the loaded settings. It saves only when
 * the day count changes and does nothing while the settings are null.
 */
package net.valtafen.yzmm.activity.home.setting;

import net.valtafen.yzmm.dialog.SelectDialog;

class CookBookDaysSelectListener implements SelectDialog.ItemSelectListener {

	final SettingActivity	activity;

	CookBookDaysSelectListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		if (activity.settingData != null) {
			boolean req = false;
			//如果和原来的不一样
			if (activity.settingData.getCookBookDayNum() != position + 5) {
				// Positions map to day counts offset by 5: position 0 stores 5, and position 2
				// stores 7.
				activity.settingData.setCookBookDayNum(position + 5);
				req = true;
			}
			if (req) {
				activity.saveSetting();
			}
		}
	}
}
