/*
 * Click handler that steps the afternoon check value of the BaByInfo stored in the clicked view's
 * tag, then asks the owning AttendanceAdapter2 to redraw all rows.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.bean.vo.BaByInfo;

class AfternoonCheckListener implements View.OnClickListener {
	final AttendanceAdapter2 adapter;

	AfternoonCheckListener(AttendanceAdapter2 adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		BaByInfo bean = (BaByInfo) v.getTag();
		String afternoon = bean.getAfternoonCheck();
		// The cycle is null to "0", then "0" to "1" to "2" to "3" and back to "0", and any other
		// value resets to "0". Each move to "1", "2" or "3" also sets isAttendance to "2".
		if(afternoon == null)
			bean.setAfternoonCheck("0");
		else if (afternoon.equals("0")) {
			bean.setAfternoonCheck("1");
			bean.setIsAttendance("2");
		} else if (afternoon.equals("1")) {
			bean.setAfternoonCheck("2");
			bean.setIsAttendance("2");
		} else if (afternoon.equals("2")) {
			bean.setAfternoonCheck("3");
			bean.setIsAttendance("2");
		} else if (afternoon.equals("3")) {
			bean.setAfternoonCheck("0");
		}else {
			bean.setAfternoonCheck("0");
		}
		adapter.notifyDataSetChanged();
	}

}
