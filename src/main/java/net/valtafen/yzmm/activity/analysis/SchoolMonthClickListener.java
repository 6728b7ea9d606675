/*
 * Reload handler for the school attendance screen: a click formats the owner's current month as a
 * yyyyMM key and reloads it.
 */
package net.valtafen.yzmm.activity.analysis;

import android.view.View;

import net.valtafen.yzmm.util.DateUtils;

class SchoolMonthClickListener implements View.OnClickListener {

    final AttSchoolActivity owner;

    SchoolMonthClickListener(AttSchoolActivity _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View v) {
        String yearMon = DateUtils.formatDate(owner.month, "yyyyMM");
        owner.loadAttendance(yearMon);
    }

}
