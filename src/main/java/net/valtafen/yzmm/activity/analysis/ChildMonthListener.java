/*
 * Month-picker callback for the child attendance screen. It stores the picked date on the owner
 * before loading, so later reload clicks use the same month. It then reloads by yyyyMM key and
 * resets the title to the child's name.
 */
package net.valtafen.yzmm.activity.analysis;

import java.util.Date;

import net.valtafen.yzmm.adapter.date.MonthAdapter;
import net.valtafen.yzmm.util.DateUtils;

class ChildMonthListener implements MonthAdapter.OnDateSelectListener {

    final AttChildActivity owner;

    ChildMonthListener(AttChildActivity _owner) {
        owner = _owner;
    }

    @Override
    public void onDateSelected(Date date) {
        owner.month = date;
        String yearMon = DateUtils.formatDate(date, "yyyyMM");
        owner.loadAttendance(yearMon);
        owner.setTitleText(owner.childName);
    }

}
