/*
 * Stores the picked end date on TypeSelecetActivity, then redraws the date labels so they show it.
 * The start date is left unchanged.
 */
package net.valtafen.yzmm.activity.listener;

import java.util.Date;

import net.valtafen.yzmm.dialog.DateSelectDialog;

class TypeSelectEndDateListener implements DateSelectDialog.DateSelectListener {
    final TypeSelecetActivity activity;

    TypeSelectEndDateListener(TypeSelecetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        activity.endDate = date;
        activity.updateDateTexts();
    }
}
