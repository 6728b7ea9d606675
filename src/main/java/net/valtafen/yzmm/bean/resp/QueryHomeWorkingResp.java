/*
 * Wraps a list of HomeWorkingBean entries that stays null until set. toString prints the list,
 * which calls toString on each entry.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.HomeWorkingBean;

public class QueryHomeWorkingResp extends BaseResp {

	private ArrayList<HomeWorkingBean> homeworkList;

	public ArrayList<HomeWorkingBean> getHomeworkList() {
		return homeworkList;
	}

	public void setHomeworkList(ArrayList<HomeWorkingBean> homeworkList) {
		this.homeworkList = homeworkList;
	}

	@Override
	public String toString() {
		return "QueryHomeWorkingResp [homeworkList=" + homeworkList + "]";
	}
	
}
