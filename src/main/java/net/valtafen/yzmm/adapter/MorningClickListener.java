/*
 * Cycles a child's morning health status on a tap: "0" to "1" to "2" to "3" and back to "0". Null
 * jumps to "1", and unknown values reset to "0". Moving to "1", "2" or "3" from a non-null value
 * also marks the child attended ("2"). The adapter then refreshes the rows and headers.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.bean.vo.BaByInfo;

class MorningClickListener implements View.OnClickListener {

	final AttendanceAdapter2 adapter; 
	MorningClickListener(AttendanceAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		BaByInfo baby = (BaByInfo)v.getTag(); 
		String attd = baby.getMorningCheck();
		if (attd == null) {
			baby.setMorningCheck("1");
		}else if(attd.equals("0")) {
			baby.setMorningCheck("1");
			//同时标记为已签到
			baby.setIsAttendance("2");
		} else if (attd.equals("1")) {
			baby.setMorningCheck("2");
			//同时标记为已签到 
			baby.setIsAttendance("2");
		} else if (attd.equals("2")) {
			baby.setMorningCheck("3");
			//同时标记为已签到 
			baby.setIsAttendance("2");
		} else if (attd.equals("3")) {
			baby.setMorningCheck("0");
		} else {
			baby.setMorningCheck("0");
		}
		adapter.notifyDataSetChanged();
		
	}

}
