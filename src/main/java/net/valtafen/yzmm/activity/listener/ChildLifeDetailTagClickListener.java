/*
 * Video click handler that posts the clicked view's tag, as it is, with playVideoEvent for the
 * activity to handle.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class ChildLifeDetailTagClickListener implements View.OnClickListener {
    final ChildLifeDetailActivity activity;

    ChildLifeDetailTagClickListener(ChildLifeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendMessage(ChildLifeDetailActivity.playVideoEvent, v.getTag());
    }
}
