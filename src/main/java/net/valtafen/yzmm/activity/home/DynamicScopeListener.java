/*
 * Stores the chosen share message range in the loaded settings and saves them.
 */
package net.valtafen.yzmm.activity.home;

import net.valtafen.yzmm.dialog.ListDialog;

/**
 * The chosen position is the share range: 0 staff only, 1 the whole class.
 */
class DynamicScopeListener implements ListDialog.ListDialogCallback {
	final SettingActivity activity;

	DynamicScopeListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(int whichItem, String text) {
		// Ignored until the settings are loaded; saves only on a real change.
		if (activity.settingResp != null && activity.settingResp.getShareMsgRange() != whichItem) {
			// The list position is stored as is, so the dialog's item order must match the range
			// codes.
			activity.settingResp.setShareMsgRange(whichItem);
			activity.saveSettings();
		}
	}
}
