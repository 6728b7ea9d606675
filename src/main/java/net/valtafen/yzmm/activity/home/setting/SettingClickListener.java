/*
 * Asks the settings activity to load the settings again whenever the bound view is clicked.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
	final SettingActivity	activity;

	SettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadSetting();
	}
}
