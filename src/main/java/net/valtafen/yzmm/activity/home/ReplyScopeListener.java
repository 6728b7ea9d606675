/*
 * Stores the reply flag for the chosen position in the loaded settings and saves them.
 */
package net.valtafen.yzmm.activity.home;

import net.valtafen.yzmm.dialog.ListDialog;

/**
 * The reply flag comes from SettingActivity.replyFlagValues: position 0 is 2 (staff only), 1 is 1.
 */
class ReplyScopeListener implements ListDialog.ListDialogCallback {
	final SettingActivity activity;

	ReplyScopeListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(int whichItem, String text) {
		// Ignored until the settings are loaded; saves only on a real change.
		if (activity.settingResp != null && activity.settingResp.getShareReplyFlag() != SettingActivity.replyFlagValues[whichItem]) {
			activity.settingResp.setShareReplyFlag(SettingActivity.replyFlagValues[whichItem]);
			activity.saveSettings();
		}
	}
}
