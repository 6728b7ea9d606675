/*
 * Response bean pairing a list of SpecialInfo entries with a long maxId. Both are plain fields
 * with no checks, so the list may be null and maxId 0 when unset.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.SpecialInfo;

/**
 * 搜索我收藏的专题
 */
public class QueryMyCollectsSpecialResp extends BaseResp {

	private long maxId;
	private ArrayList<SpecialInfo> specialList;

	public ArrayList<SpecialInfo> getSpecialList() {
		return specialList;
	}

	public void setSpecialList(ArrayList<SpecialInfo> specialList) {
		this.specialList = specialList;
	}

	public long getMaxId() {
		return maxId;
	}

	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}

}
