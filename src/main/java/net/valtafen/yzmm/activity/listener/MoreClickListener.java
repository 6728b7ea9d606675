/*
 * Click handler that logs the user out through MoreActivity.logout.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.logout();
    }
}
