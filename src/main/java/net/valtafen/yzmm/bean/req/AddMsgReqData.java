/*
 * Shared body for adding a life record, adding a message and posting homework. It extends
 * MultiMediaReqData rather than BaseReqData directly, and each request fills only the fields its
 * method needs.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: addLifeRecord, addMsg, postHomework
 */
public class AddMsgReqData extends MultiMediaReqData {
	/**
	 * Every field here is a String that stays null until a caller sets it, so ids, times and types
	 * must be formatted by the caller before they are set.
	 */
	private String msgType;
	private String childId;
	private String classId;
	private String endTime;
	private String lifeGroupId;
	private String message;
	private String schoolId;
	private String startTime;
	private String status;
	private String title;
	/**
	 * toUser and userType sit beside classId and childId; which of them a request sets depends on
	 * the method it is sent to.
	 */
	private String toUser;
	private String url;
	private String userType;
	public String getMsgType() {
		return msgType;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public String getChildId() {
		return childId;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getLifeGroupId() {
		return lifeGroupId;
	}
	public void setLifeGroupId(String lifeGroupId) {
		this.lifeGroupId = lifeGroupId;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getToUser() {
		return toUser;
	}
	public void setToUser(String toUser) {
		this.toUser = toUser;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
}
