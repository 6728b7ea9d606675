/*
 * Date-dialog callback for the by-day school screen. The picked date is stored on the owner first,
 * because loadAttendance takes no date argument and so must get it from the owner. The screen then
 * reloads and is retitled with the month and day.
 */
package net.valtafen.yzmm.activity.analysis;

import java.util.Date;

import net.valtafen.yzmm.dialog.DateSelectDialog;
import net.valtafen.yzmm.util.DateUtils;

class DayPickListener implements DateSelectDialog.DateSelectListener {

    final AttSchoolByDayActivity owner;

    DayPickListener(AttSchoolByDayActivity _owner) {
        owner = _owner;
    }

    @Override
    public void onDateSelected(Date date) {
        owner.day = date;
        owner.loadAttendance();
        owner.setTitleText(DateUtils.formatDate(owner.day, "MM月dd日") + "出勤");
    }

}
