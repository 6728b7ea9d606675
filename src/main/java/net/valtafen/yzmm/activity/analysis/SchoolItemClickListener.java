/*
 * Opens the class attendance screen when a row of the school attendance list is tapped. It
 * forwards the tapped item's class id and name, plus the owner's current month, so the class
 * screen starts on the same month.
 */
package net.valtafen.yzmm.activity.analysis;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.valtafen.yzmm.bean.resp.SchoolAttendanceCountResp;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {

    final AttSchoolActivity owner;

    SchoolItemClickListener(AttSchoolActivity _owner) {
        this.owner = _owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position indexes straight into the adapter's school items, so the list rows and that
        // list must stay in the same order.
        SchoolAttendanceCountResp.Item item = (SchoolAttendanceCountResp.Item) owner.attendanceAdapter.getSchoolItems().get(position);
        Intent intent = new Intent(owner, AttClassActivity.class);
        intent.putExtra("classId", item.getClassId());
        intent.putExtra("className", item.getClassName());
        intent.putExtra("month", owner.month);
        owner.startActivity(intent);
    }

}
