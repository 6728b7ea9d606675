/*
 * Holds an ArrayList of AdvInfo under adList; toString embeds the list, which prints each AdvInfo
 * through its own toString.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.AdvInfo;

public class GetScreenListResp extends BaseResp {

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
