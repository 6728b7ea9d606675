/*
 * Describes one quan through its id, name, quanAbr, description and icon URL, a joinFlag, and a
 * list of QueryType entries, all set and read through plain accessors on a BaseResp subclass.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.QueryType;

public class QueryQuanDetailResp extends BaseResp {

	private long quanId;
	private String quanName;
	private String quanAbr;
	private String quanDesc;
	private String iconUrl;
	/**
	 * joinFlag is an int defaulting to 0; nothing here restricts it to particular values.
	 */
	private int joinFlag;
	private ArrayList<QueryType> queryTypeList;
	
	public long getQuanId() {
		return quanId;
	}
	
	public String getQuanName() {
		return quanName;
	}
	public String getQuanAbr() {
		return quanAbr;
	}
	public String getQuanDesc() {
		return quanDesc;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public int getJoinFlag() {
		return joinFlag;
	}
	public void setQuanId(long quanId) {
		this.quanId = quanId;
	}
	public void setQuanName(String quanName) {
		this.quanName = quanName;
	}
	public void setQuanAbr(String quanAbr) {
		this.quanAbr = quanAbr;
	}
	public void setQuanDesc(String quanDesc) {
		this.quanDesc = quanDesc;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setJoinFlag(int joinFlag) {
		this.joinFlag = joinFlag;
	}

	public ArrayList<QueryType> getQueryTypeList() {
		return queryTypeList;
	}

	/**
	 * Keeps the given list reference itself, so later changes to it are seen through
	 * getQueryTypeList.
	 */
	public void setQueryTypeList(ArrayList<QueryType> queryTypeList) {
		this.queryTypeList = queryTypeList;
	}
	
	
}
