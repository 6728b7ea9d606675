/*
 * Returns a list of JfProject entries along with a maxId value stored apart from the list; nothing
 * here derives maxId from the entries.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.JfProject;

/**
 * 缴费项目列表
 * 
 */
public class QueryJfProjectListResp extends BaseResp {
	private long maxId;

	public long getMaxId() {
		return maxId;
	}

	private ArrayList<JfProject> jfProjectList;

	public ArrayList<JfProject> getJfProjectList() {
		return jfProjectList;
	}

	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}

	public void setJfProjectList(ArrayList<JfProject> jfProjectList) {
		this.jfProjectList = jfProjectList;
	}
}
