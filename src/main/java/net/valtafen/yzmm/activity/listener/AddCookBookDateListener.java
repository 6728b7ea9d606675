/*
 * Handles a date picked for the cookbook. It shows the date with its weekday in the label and
 * stores it in day as an eight-digit year-month-day string. Only then does it query the cookbook,
 * so the query sees the new day.
 */
package net.valtafen.yzmm.activity.listener;

import java.util.Date;

import net.valtafen.yzmm.dialog.DateSelectDialog;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

class AddCookBookDateListener implements DateSelectDialog.DateSelectListener {
    final AddCookBookActivity activity;

    AddCookBookDateListener(AddCookBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        activity.dateText.setText(YzmmAppUtils.formatDateWithWeekday(date));
        activity.day = DateUtils.formatDate(date, "yyyyMMdd");
        activity.queryCookbook();
    }
}
