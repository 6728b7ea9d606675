/*
 * Same shape as ParentsQueryAttendanceResp: one list of BaByInfo entries with a getter and setter
 * that pass the reference through, null until set.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.BaByInfo;

public class QueryAttendanceResp extends BaseResp{
	private ArrayList<BaByInfo> attendanceList;

	public ArrayList<BaByInfo> getAttendanceList() {
		return attendanceList;
	}

	public void setAttendanceList(ArrayList<BaByInfo> attendanceList) {
		this.attendanceList = attendanceList;
	}
}
