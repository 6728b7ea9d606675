/*
 * Click handler that opens AddActivity's insert-image dialog and changes no state itself.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class AddActivitySubmitClickListener implements View.OnClickListener {
    final AddActivity activity;

    AddActivitySubmitClickListener(AddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showInsertImageDialog();
    }
}
