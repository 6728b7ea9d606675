/*
 * Handles taps in the month list of a MonthSelectDialog: the tapped position indexes the adapter's
 * month list, the Date there goes to the dialog's listener when one is set, and the dialog is
 * dismissed in every case.
 */
package net.valtafen.yzmm.dialog;

import android.view.View;
import android.widget.AdapterView;

import java.util.Date;

class MonthItemClickListener implements AdapterView.OnItemClickListener {

    final MonthSelectDialog dialog;

    MonthItemClickListener(MonthSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (dialog.listener != null) {
            dialog.listener.onDateSelected((Date) dialog.monthAdapter
                    .getMonths().get(position));
        }
        dialog.dismiss();

    }

}
