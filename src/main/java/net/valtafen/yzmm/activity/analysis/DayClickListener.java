/*
 * Click handler that reloads the by-day school attendance; the day is taken from the owner's
 * state.
 */
package net.valtafen.yzmm.activity.analysis;

import android.view.View;

class DayClickListener implements View.OnClickListener {

    final AttSchoolByDayActivity owner;

    DayClickListener(AttSchoolByDayActivity _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadAttendance();
    }

}
