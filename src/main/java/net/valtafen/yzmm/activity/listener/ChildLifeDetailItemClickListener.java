/*
 * Image click handler for the detail screen. The clicked view's tag must be an ImageTag; its bean
 * and index are posted with showImageEvent for the activity to handle.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class ChildLifeDetailItemClickListener implements View.OnClickListener {
    final ChildLifeDetailActivity activity;

    ChildLifeDetailItemClickListener(ChildLifeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChildLifeDetailActivity.ImageTag t = (ChildLifeDetailActivity.ImageTag) v.getTag();
        activity.sendMessage(ChildLifeDetailActivity.showImageEvent, t.bean, t.index);
    }
}
