/*
 * Stores the chosen home contact interval in the loaded settings and saves them.
 */
package net.valtafen.yzmm.activity.home;

import net.valtafen.yzmm.dialog.ListDialog;

/**
 * The chosen position is the home contact interval code (0 daily to 3 monthly).
 */
class HomeContactScopeListener implements ListDialog.ListDialogCallback {
	final SettingActivity activity;

	HomeContactScopeListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(int whichItem, String text) {
		// Ignored until the settings are loaded; saves only on a real change.
		if (activity.settingResp != null && activity.settingResp.getHomeContactTimeInterval() != whichItem) {
			// The list position is stored directly as the code, so the dialog items must stay in
			// code order.
			activity.settingResp.setHomeContactTimeInterval(whichItem);
			activity.saveSettings();
		}
	}
}
