/*
 * Opens the per-child attendance screen when a row of the class attendance list is tapped. It
 * passes the tapped item's child id and name, plus the owner's current month, as intent extras.
 */
package net.valtafen.yzmm.activity.analysis;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.valtafen.yzmm.bean.resp.ClassAttendanceCountResp;

class ChildItemClickListener implements AdapterView.OnItemClickListener {

    final AttClassActivity owner;

    ChildItemClickListener(AttClassActivity _owner) {
        this.owner = _owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position is used directly as an index into the adapter's class items, so the list
        // rows and that list must stay in the same order.
        ClassAttendanceCountResp.Item item = (ClassAttendanceCountResp.Item) owner.attendanceAdapter.getClassItems().get(position);
        Intent intent = new Intent(owner, AttChildActivity.class);
        intent.putExtra("childId", item.getChildId());
        intent.putExtra("childName", item.getChildName());
        intent.putExtra("month", owner.month);
        owner.startActivity(intent);
    }

}
