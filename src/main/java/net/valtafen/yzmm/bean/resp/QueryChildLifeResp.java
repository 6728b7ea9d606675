/*
 * Wraps a list of ChildLifeBean entries; the getter returns the stored list itself, which stays
 * null until setChildLifeList is called.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.ChildLifeBean;

public class QueryChildLifeResp extends BaseResp {
	private ArrayList<ChildLifeBean> childLifeList;

	public ArrayList<ChildLifeBean> getChildLifeList() {
		return childLifeList;
	}

	public void setChildLifeList(ArrayList<ChildLifeBean> childLifeList) {
		this.childLifeList = childLifeList;
	}

}
