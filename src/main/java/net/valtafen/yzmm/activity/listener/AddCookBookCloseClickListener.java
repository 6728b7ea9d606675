/*
 * Close handler that finishes AddCookBookActivity with no other cleanup.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class AddCookBookCloseClickListener implements View.OnClickListener {
    final AddCookBookActivity activity;

    AddCookBookCloseClickListener(AddCookBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
