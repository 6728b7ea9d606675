/*
 * Click handler that makes SettingActivity load its settings.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSettings();
    }
}
