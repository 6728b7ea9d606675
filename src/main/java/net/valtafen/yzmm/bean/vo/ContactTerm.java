/*
 * One term with an id, a name, and start and end times, all kept as strings. The class does not
 * compare or validate the two times, and ordering them needs parsing.
 */
package net.valtafen.yzmm.bean.vo;

/**
 * 家园联系册的一期
 */
public class ContactTerm {
	private String contactId;
	private String endTime;
	private String startTime;
	private String termName;
	public String getContactId() {
		return contactId;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getTermName() {
		return termName;
	}
	public void setTermName(String termName) {
		this.termName = termName;
	}
}
