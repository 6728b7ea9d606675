/*
 * Click handler that plays the video at the path AddActivity currently holds in videoPath.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class AddActivityPickClickListener implements View.OnClickListener {
    final AddActivity activity;

    AddActivityPickClickListener(AddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playVideo(activity.videoPath);
    }
}
