/*
 * Saves the cookbook day count chosen in a dialog. List index maps to index + 5, so item 0 means 5
 * and item 2 means 7. Nothing happens before settingResp has loaded, and saving is skipped when
 * the value is unchanged.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.dialog.SelectDialog;

class SettingCookBookDayListener implements SelectDialog.ItemSelectListener {
    final SettingActivity activity;

    SettingCookBookDayListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        if (activity.settingResp != null) {
            boolean changed = false;
            if (activity.settingResp.getCookBookDayNum() != index + 5) {
                activity.settingResp.setCookBookDayNum(index + 5);
                changed = true;
            }
            if (changed) {
                activity.saveSettings();
            }
        }
    }
}
