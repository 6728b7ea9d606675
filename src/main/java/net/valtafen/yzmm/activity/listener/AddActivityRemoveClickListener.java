/*
 * Click handler that plays the recorded audio at AddActivity's current voicePath.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class AddActivityRemoveClickListener implements View.OnClickListener {
    final AddActivity activity;

    AddActivityRemoveClickListener(AddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playAudio(activity.voicePath);
    }
}
