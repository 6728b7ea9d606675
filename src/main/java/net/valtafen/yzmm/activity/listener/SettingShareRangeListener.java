/*
 * Saves the share-message range chosen in a dialog, using the item index itself as the value. It
 * does nothing before settingResp has loaded. It saves only when the index differs from the stored
 * range, so re-picking the current item triggers no save.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.dialog.SelectDialog;

class SettingShareRangeListener implements SelectDialog.ItemSelectListener {
    final SettingActivity activity;

    SettingShareRangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        if (activity.settingResp != null) {
            boolean changed = false;
            if (activity.settingResp.getShareMsgRange() != index) {
                activity.settingResp.setShareMsgRange(index);
                changed = true;
            }
            if (changed) {
                activity.saveSettings();
            }
        }
    }
}
