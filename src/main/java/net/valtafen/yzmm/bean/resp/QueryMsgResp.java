/*
 * Response bean for a message list, holding a list of ShareInfo entries plus a long maxId. Each is
 * set and read on its own through its accessors, and toString reports the share list only.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.ShareInfo;

/**
 * 获取消息列表响应
 */
public class QueryMsgResp extends BaseResp {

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
