/*
 * Month-picker callback for the school attendance screen. It stores the picked date on the owner
 * so that reloads and row taps use it, reloads by yyyyMM key, and retitles the screen with the
 * year and month.
 */
package net.valtafen.yzmm.activity.analysis;

import java.util.Date;

import net.valtafen.yzmm.adapter.date.MonthAdapter;
import net.valtafen.yzmm.util.DateUtils;

class SchoolMonthListener implements MonthAdapter.OnDateSelectListener {

    final AttSchoolActivity owner;

    SchoolMonthListener(AttSchoolActivity _owner) {
        owner = _owner;
    }

    @Override
    public void onDateSelected(Date date) {
        owner.month = date;
        String yearMon = DateUtils.formatDate(date, "yyyyMM");
        owner.loadAttendance(yearMon);
        owner.setTitleText(DateUtils.formatDate(date, "yyyy年MM月") + "出勤");
    }

}
