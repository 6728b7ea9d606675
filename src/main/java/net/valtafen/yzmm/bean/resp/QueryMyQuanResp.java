/*
 * Response bean wrapping a list of Quan entries; the list stays null until setQuanList stores one.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.Quan;

public class QueryMyQuanResp extends BaseResp {

	private ArrayList<Quan> quanList;

	public ArrayList<Quan> getQuanList() {
		return quanList;
	}

	public void setQuanList(ArrayList<Quan> quanList) {
		this.quanList = quanList;
	}
	
}
