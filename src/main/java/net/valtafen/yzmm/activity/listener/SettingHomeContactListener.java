/*
 * Saves the home-contact time interval chosen in a dialog, using the item index itself as the
 * value. It does nothing before settingResp has loaded. It saves only when the index differs from
 * the stored value, so picking the current choice sends no save.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.dialog.SelectDialog;

class SettingHomeContactListener implements SelectDialog.ItemSelectListener {
    final SettingActivity activity;

    SettingHomeContactListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        if (activity.settingResp != null) {
            boolean changed = false;
            if (activity.settingResp.getHomeContactTimeInterval() != index) {
                activity.settingResp.setHomeContactTimeInterval(index);
                changed = true;
            }
            if (changed) {
                activity.saveSettings();
            }
        }
    }
}
