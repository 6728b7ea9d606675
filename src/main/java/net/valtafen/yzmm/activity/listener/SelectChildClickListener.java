package net.valtafen.yzmm.activity.listener;

import android.view.View;

/**
 * Click handler that calls selectChildList on the child selection activity.
 */
class SelectChildClickListener implements View.OnClickListener {
    final SelectChildListActivity activity;

    SelectChildClickListener(SelectChildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectChildList();
    }
}
