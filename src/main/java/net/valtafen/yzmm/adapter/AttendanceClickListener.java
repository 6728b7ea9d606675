/*
 * Cycles a child's attendance status on a tap: null goes to "0", "0" to "2", "2" to "1", and any
 * other value to "0". Leaving "2", or any value other than null or "0", also clears both health
 * checks. A child at "2" with a non-zero attendType is left unchanged. The adapter is then
 * refreshed.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.bean.vo.BaByInfo;

class AttendanceClickListener implements View.OnClickListener  {
	
	final AttendanceAdapter2 adapter; 
	
	AttendanceClickListener(AttendanceAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		BaByInfo baby = (BaByInfo)v.getTag(); 
		String attd = baby.getIsAttendance();
		if (attd == null) {
			baby.setIsAttendance("0");
		}else if (attd.equals("0")) {
			baby.setIsAttendance("2"); 
		} else if(attd.equals("2")) {
			// 签到类型不为0时不能更改
			if (baby.getAttendType() != 0) {
				return;
			}
			baby.setIsAttendance("1");
			//此处,清除晨晚检
			baby.setMorningCheck("0");
			baby.setAfternoonCheck("0");
		} else {
			baby.setIsAttendance("0");
			//此处,清除晨晚检
			baby.setMorningCheck("0");
			baby.setAfternoonCheck("0");
		}
		adapter.notifyDataSetChanged();
		
		
	}
	
	

}
