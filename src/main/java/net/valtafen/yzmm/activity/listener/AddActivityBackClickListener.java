/*
 * Back button handler for AddActivity. The activity finishes only when confirmCancelIfNeeded
 * returns false; when it returns true, the activity stays open.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class AddActivityBackClickListener implements View.OnClickListener {
    final AddActivity activity;

    AddActivityBackClickListener(AddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.confirmCancelIfNeeded()) {
            activity.finish();
        }
    }
}
