/*
 * Response bean for a share list, holding ShareInfo entries plus a long maxId, each set through
 * its own setter. toString reports the share list only.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.ShareInfo;

/**
 * 获取我的分享列表响应
 */
public class QueryMySharesResp extends BaseResp {

	private long maxId;
	private ArrayList<ShareInfo> shareList;

	public ArrayList<ShareInfo> getShareList() {
		return shareList;
	}

	public void setShareList(ArrayList<ShareInfo> shareList) {
		this.shareList = shareList;
	}


	@Override
	public String toString() {
		return "QueryShareResp [shareList=" + shareList + "]";
	}

	public long getMaxId() {
		return maxId;
	}

	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}
}
