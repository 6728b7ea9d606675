/*
 * Carries the detail of one ChildLifeBean together with three lists attached to it: ReplyInfo
 * entries and two UserInfo lists. The lists are stored and handed back as the same ArrayList
 * objects, so a caller that changes a returned list changes this response too.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.ChildLifeBean;
import net.valtafen.yzmm.bean.vo.ReplyInfo;
import net.valtafen.yzmm.bean.vo.UserInfo;

public class QueryChildLifeDetailResp extends BaseResp {
	private ChildLifeBean childLifeInfo;
	private ArrayList<ReplyInfo> replyList;
	/**
	 * agreeList and viewList share the UserInfo type; only the field name tells them apart.
	 */
	private ArrayList<UserInfo> agreeList;
	private ArrayList<UserInfo> viewList;

	public ChildLifeBean getChildLifeInfo() {
		return childLifeInfo;
	}

	public ArrayList<ReplyInfo> getReplyList() {
		return replyList;
	}

	public ArrayList<UserInfo> getAgreeList() {
		return agreeList;
	}

	public ArrayList<UserInfo> getViewList() {
		return viewList;
	}

	public void setChildLifeInfo(ChildLifeBean childLifeInfo) {
		this.childLifeInfo = childLifeInfo;
	}

	public void setReplyList(ArrayList<ReplyInfo> replyList) {
		this.replyList = replyList;
	}

	public void setAgreeList(ArrayList<UserInfo> agreeList) {
		this.agreeList = agreeList;
	}

	public void setViewList(ArrayList<UserInfo> viewList) {
		this.viewList = viewList;
	}

	@Override
	public String toString() {
		return "QueryChildLifeDetailResp [childLifeInfo=" + childLifeInfo + ", replyList=" + replyList + ", agreeList=" + agreeList + ", viewList=" + viewList + "]";
	}

}
