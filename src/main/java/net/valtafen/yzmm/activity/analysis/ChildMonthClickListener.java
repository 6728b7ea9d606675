/*
 * Reload handler for the child attendance screen: a click formats the owner's current month as a
 * yyyyMM key and reloads that month.
 */
package net.valtafen.yzmm.activity.analysis;

import android.view.View;

import net.valtafen.yzmm.util.DateUtils;

class ChildMonthClickListener implements View.OnClickListener {

    final AttChildActivity owner;

    ChildMonthClickListener(AttChildActivity _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View v) {
        String yearMon = DateUtils.formatDate(owner.month, "yyyyMM");
        owner.loadAttendance(yearMon);
    }

}
