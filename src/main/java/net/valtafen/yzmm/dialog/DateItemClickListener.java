/*
 * Handles taps on the day grid of a DateSelectDialog: the tapped position indexes the adapter's
 * day list, the Date found there goes to the dialog's listener if one is set, and the dialog is
 * dismissed either way.
 */
package net.valtafen.yzmm.dialog;

import android.view.View;
import android.widget.AdapterView;

import java.util.Date;

class DateItemClickListener implements AdapterView.OnItemClickListener {

    final DateSelectDialog dialog;

    DateItemClickListener(DateSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (dialog.listener != null) {
            dialog.listener.onDateSelected((Date) dialog.monthAdapter.getDays()
                    .get(position));
        }
        dialog.dismiss();

    }

}
