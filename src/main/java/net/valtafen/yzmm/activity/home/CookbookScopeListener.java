/*
 * Stores the chosen cookbook day count in the loaded settings and saves them.
 */
package net.valtafen.yzmm.activity.home;

import net.valtafen.yzmm.dialog.ListDialog;

/**
 * The cookbook day count is the position plus 5: 周一至周五 is 5 days.
 */
class CookbookScopeListener implements ListDialog.ListDialogCallback {
	final SettingActivity activity;

	CookbookScopeListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(int whichItem, String text) {
		// Ignored until the settings are loaded; saves only on a real change.
		if (activity.settingResp != null && activity.settingResp.getCookBookDayNum() != whichItem + 5) {
			// Example: picking position 2 stores 7. Picking it again while the value is already 7
			// saves nothing.
			activity.settingResp.setCookBookDayNum(whichItem + 5);
			activity.saveSettings();
		}
	}
}
