/*
 * Month-picker callback for the class attendance screen. It saves the picked date on the owner so
 * later reloads reuse it, and reloads attendance for its yyyyMM key. It then retitles the screen
 * as the class name, the year and month, and an attendance label.
 */
package net.valtafen.yzmm.activity.analysis;

import java.util.Date;

import net.valtafen.yzmm.adapter.date.MonthAdapter;
import net.valtafen.yzmm.util.DateUtils;

class ClassMonthListener implements MonthAdapter.OnDateSelectListener {

    final AttClassActivity owner;

    ClassMonthListener(AttClassActivity _owner) {
        owner = _owner;
    }

    @Override
    public void onDateSelected(Date date) {
        owner.month = date;
        String yearMon = DateUtils.formatDate(date, "yyyyMM");
        owner.loadAttendance(yearMon);
        owner.setTitleText(owner.className
                + DateUtils.formatDate(date, "yyyy年MM月") + "出勤");
    }

}
