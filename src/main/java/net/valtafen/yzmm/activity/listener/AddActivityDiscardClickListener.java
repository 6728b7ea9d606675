/*
 * Discard handler for AddActivity. It empties the selected-picture path list held by
 * TestPicActivity before finishing, so later readers of that list find it empty.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

import net.valtafen.yzmm.mutilimg.TestPicActivity;

class AddActivityDiscardClickListener implements View.OnClickListener {
    final AddActivity activity;

    AddActivityDiscardClickListener(AddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TestPicActivity.getSelectedPaths().clear();
        activity.finish();
    }
}
