/*
 * Click handler that first clears AddCookBookActivity's inputs and then opens its date picker, so
 * the next date choice starts from empty fields.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class AddCookBookSaveClickListener implements View.OnClickListener {
    final AddCookBookActivity activity;

    AddCookBookSaveClickListener(AddCookBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearInputs();
        activity.showDatePicker();
    }
}
