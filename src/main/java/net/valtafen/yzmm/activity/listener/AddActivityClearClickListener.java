/*
 * Removes the recorded voice from AddActivity by nulling its path and zeroing its duration. It
 * then sets insertType to 3 and refreshes the insert and voice views so they match the cleared
 * state.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class AddActivityClearClickListener implements View.OnClickListener {
    final AddActivity activity;

    AddActivityClearClickListener(AddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.voicePath = null;
        activity.voiceTime = 0L;
        activity.insertType = 3;
        activity.updateInsertVisibility();
        activity.updateVoiceVisibility();
    }
}
