/*
 * Response holding one list of BaByInfo entries; the getter returns whatever was set, including
 * null.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.BaByInfo;

/**
 * 查询用户下的孩子
 */
public class SelectChildListResp extends BaseResp {

	private ArrayList<BaByInfo> childList;

	public ArrayList<BaByInfo> getChildList() {
		return childList;
	}

	public void setChildList(ArrayList<BaByInfo> childList) {
		this.childList = childList;
	}
}
