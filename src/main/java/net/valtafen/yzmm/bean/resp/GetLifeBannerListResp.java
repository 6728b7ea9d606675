/*
 * Holds a list of AdvInfo under adList, typed as List rather than ArrayList.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.AdvInfo;

public class GetLifeBannerListResp extends BaseResp {
	/**
	 * Public, so it can be read or replaced without the accessors.
	 */
	public List<AdvInfo> adList;

	public List<AdvInfo> getAdList() {
		return adList;
	}

	public void setAdList(List<AdvInfo> adList) {
		this.adList = adList;
	}

	@Override
	public String toString() {
		return "GetLifeBannerListResp [adList=" + adList + "]";
	} 
}
