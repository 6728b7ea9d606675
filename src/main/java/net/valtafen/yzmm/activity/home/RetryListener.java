/*
 * Retry button on SettingActivity's load error view.
 */
package net.valtafen.yzmm.activity.home;

import android.view.View;

/**
 * Loads the settings again after a failed query.
 */
class RetryListener implements View.OnClickListener {
	final SettingActivity activity;

	RetryListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadSettings();
	}
}
