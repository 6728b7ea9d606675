/*
 * Shows the loading indicator with no title or message, then starts a refresh on the child-life
 * list view.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class ChildLifeAddClickListener implements View.OnClickListener {
    final ChildLifeActivity activity;

    ChildLifeAddClickListener(ChildLifeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading(null, null);
        activity.listView.startRefresh();
    }
}
