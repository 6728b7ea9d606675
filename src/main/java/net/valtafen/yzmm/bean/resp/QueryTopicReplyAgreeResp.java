/*
 * Response holding a list of UserInfo entries (agreeList) and a long maxId, on top of whatever
 * BaseResp carries; both are plain get/set fields, and agreeList stays null until set.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.UserInfo;

public class QueryTopicReplyAgreeResp extends BaseResp {
	private ArrayList<UserInfo> agreeList;
	private long maxId;

	public ArrayList<UserInfo> getAgreeList() {
		return agreeList;
	}

	public void setAgreeList(ArrayList<UserInfo> agreeList) {
		this.agreeList = agreeList;
	}

	public long getMaxId() {
		return maxId;
	}

	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}
}
