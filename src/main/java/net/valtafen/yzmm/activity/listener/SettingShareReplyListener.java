/*
 * Saves the share-reply flag chosen in a dialog, using the item index itself as the value. It does
 * nothing before settingResp has loaded. It saves only when the index differs from the stored
 * flag, so re-picking the current item triggers no save.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.dialog.SelectDialog;

class SettingShareReplyListener implements SelectDialog.ItemSelectListener {
    final SettingActivity activity;

    SettingShareReplyListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        if (activity.settingResp != null) {
            boolean changed = false;
            if (activity.settingResp.getShareReplyFlag() != index) {
                activity.settingResp.setShareReplyFlag(index);
                changed = true;
            }
            if (changed) {
                activity.saveSettings();
            }
        }
    }
}
