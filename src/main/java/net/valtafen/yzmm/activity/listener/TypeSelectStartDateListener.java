/*
 * Stores the picked start date on TypeSelecetActivity, then redraws the date labels so they show
 * it. The end date is left unchanged.
 */
package net.valtafen.yzmm.activity.listener;

import java.util.Date;

import net.valtafen.yzmm.dialog.DateSelectDialog;

class TypeSelectStartDateListener implements DateSelectDialog.DateSelectListener {
    final TypeSelecetActivity activity;

    TypeSelectStartDateListener(TypeSelecetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        activity.startDate = date;
        activity.updateDateTexts();
    }
}
