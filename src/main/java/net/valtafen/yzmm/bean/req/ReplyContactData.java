/*
 * Request payload with three strings: contactId, contactDetailId and the feedback text. Each is
 * null until set and is stored without trimming or validation, and the setters can be called in
 * any order.
 */
package net.valtafen.yzmm.bean.req;

public class ReplyContactData extends BaseReqData
{
	private String contactId;// 日志ID
	private String contactDetailId;// 详情ID
	private String feedback;// 反馈信息

	public String getContactId()
	{
		return contactId;
	}

	public String getContactDetailId()
	{
		return contactDetailId;
	}

	public String getFeedback()
	{
		return feedback;
	}

	public void setContactId(String contactId)
	{
		this.contactId = contactId;
	}

	public void setContactDetailId(String contactDetailId)
	{
		this.contactDetailId = contactDetailId;
	}

	public void setFeedback(String feedback)
	{
		this.feedback = feedback;
	}

}
