/*
 * Wraps a list of AdvInfo ad entries; toString prints the list, which calls each entry's own
 * toString.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.AdvInfo;

public class QueryAdinfoResp extends BaseResp {
	
	private ArrayList<AdvInfo> adList;

	@Override
	public String toString() {
		return "QueryAdinfoResp [adList=" + adList + "]";
	}

	public ArrayList<AdvInfo> getAdList() {
		return adList;
	}

	public void setAdList(ArrayList<AdvInfo> adList) {
		this.adList = adList;
	}
}
