/*
 * Drops the attached video by clearing both its thumbnail path and its video path. It then sets
 * insertType to 3 and refreshes the insert and video views to match.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class AddActivityResetClickListener implements View.OnClickListener {
    final AddActivity activity;

    AddActivityResetClickListener(AddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.videoImagePath = null;
        activity.videoPath = null;
        activity.insertType = 3;
        activity.updateInsertVisibility();
        activity.updateVideoVisibility();
    }
}
