/*
 * Request payload for reviewing a contact entry: a contactId, a list of detail ids, a studyTarget
 * text and a remark. The list is declared as ArrayList rather than List, so callers must supply
 * that concrete type.
 */
package net.valtafen.yzmm.bean.req;

import java.util.ArrayList;

public class ReviewContactReqData extends BaseReqData
{

	private String contactId; // 日志id

	private ArrayList<String> contactDetailIdList; // 详情id列表

	private String studyTarget; // 学习目标

	private String remark; // 备注

	public String getContactId()
	{
		return contactId;
	}

	/**
	 * Returns the stored list itself, so changes made through the returned reference also change
	 * this request.
	 */
	public ArrayList<String> getContactDetailIdList()
	{
		return contactDetailIdList;
	}

	public String getStudyTarget()
	{
		return studyTarget;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setContactId(String contactId)
	{
		this.contactId = contactId;
	}

	/**
	 * Keeps the caller's list reference as is; null is accepted and stays null.
	 */
	public void setContactDetailIdList(ArrayList<String> contactDetailIdList)
	{
		this.contactDetailIdList = contactDetailIdList;
	}

	public void setStudyTarget(String studyTarget)
	{
		this.studyTarget = studyTarget;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

}
