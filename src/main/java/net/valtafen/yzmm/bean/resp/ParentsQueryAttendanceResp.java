/*
 * Wraps one list of BaByInfo attendance entries; the getter returns the same reference the setter
 * stored, null until set.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.BaByInfo;

public class ParentsQueryAttendanceResp extends BaseResp{
	private ArrayList<BaByInfo> attendanceList;

	public ArrayList<BaByInfo> getAttendanceList() {
		return attendanceList;
	}

	public void setAttendanceList(ArrayList<BaByInfo> attendanceList) {
		this.attendanceList = attendanceList;
	}
}
