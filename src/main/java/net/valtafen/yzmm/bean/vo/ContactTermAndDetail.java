/*
 * Combines two kinds of data in one list row. One part describes a contact term: its id and name,
 * start and end time as strings, created, sent and feedback counts, status, creation time and
 * user. The other part describes one contact detail for a child: remark, feedback, study target,
 * the checker, their times, and teacher and parent details. The code does not link or check the
 * two parts. Many fields match ContactDetail by name and type, but the checker is check_user_id
 * here and checkUserId there, so copying between the two classes has to map that field by hand.
 */
package net.valtafen.yzmm.bean.vo;

/**
 *      私信箱，列表封装的实体类
 */
public class ContactTermAndDetail {

	/**
	 * contactId and termId are Strings, so they are compared as text, not as numbers.
	 */
	private String contactId;
	private String termId;
	private String termName;
	/**
	 * startTime and endTime are Strings while createTime and the detail times are longs, so the
	 * two kinds cannot be compared without parsing.
	 */
	private String startTime;
	private String endTime;
	/**
	 * The three counters are ints that read 0 until set; no code here relates them to each other.
	 */
	private int createNum;
	private int sendNum;
	private int feedbackNum;
	private String status;
	private long createTime;
	private String userId;
	
	private String schoolId;
	private String classId;

	
	
	public String getSchoolId() {
		return schoolId;
	}

	public String getClassId() {
		return classId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getContactId() {
		return contactId;
	}

	public String getTermId() {
		return termId;
	}

	public String getTermName() {
		return termName;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getCreateNum() {
		return createNum;
	}

	public int getSendNum() {
		return sendNum;
	}

	public int getFeedbackNum() {
		return feedbackNum;
	}

	public String getStatus() {
		return status;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public void setTermName(String termName) {
		this.termName = termName;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setCreateNum(int createNum) {
		this.createNum = createNum;
	}

	public void setSendNum(int sendNum) {
		this.sendNum = sendNum;
	}

	public void setFeedbackNum(int feedbackNum) {
		this.feedbackNum = feedbackNum;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Stores its argument in createTime, the same field that getCreateTime returns.
	 */
	public void setCreateTime(long creteTime) {
		this.createTime = creteTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	/** 老师最后留言时间 */
	private long remarkTime;
	/** 家长最后反馈时间 */
	private long feedbackTime;
	/** 园长核实时间 */
	private long checkTime;
	private String childId;
	private String childHeadImg;
	private String childName;
	private String contactDetailId;
	private String remark;
	private String feedback;
	private String studyTarget;
	/**
	 * Written with underscores, so its accessors are getCheck_user_id and setCheck_user_id; code
	 * or mappings that look for checkUserId will not find this field.
	 */
	private String check_user_id;

	public long getRemarkTime() {
		return remarkTime;
	}

	public String getChildId() {
		return childId;
	}

	public String getChildHeadImg() {
		return childHeadImg;
	}

	public String getChildName() {
		return childName;
	}

	public String getRemark() {
		return remark;
	}

	public long getCheckTime() {
		return checkTime;
	}

	public String getContactDetailId() {
		return contactDetailId;
	}

	public String getFeedback() {
		return feedback;
	}

	public String getStudyTarget() {
		return studyTarget;
	}

	public long getFeedbackTime() {
		return feedbackTime;
	}

	/**
	 * Returns the underscore-named checker id, which corresponds to getCheckUserId in
	 * ContactDetail.
	 */
	public String getCheck_user_id() {
		return check_user_id;
	}

	public void setRemarkTime(long remarkTime) {
		this.remarkTime = remarkTime;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public void setChildHeadImg(String childHeadImg) {
		this.childHeadImg = childHeadImg;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCheckTime(long checkTime) {
		this.checkTime = checkTime;
	}

	public void setContactDetailId(String contactDetailId) {
		this.contactDetailId = contactDetailId;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public void setStudyTarget(String studyTarget) {
		this.studyTarget = studyTarget;
	}

	public void setFeedbackTime(long feedbackTime) {
		this.feedbackTime = feedbackTime;
	}

	public void setCheck_user_id(String check_user_id) {
		this.check_user_id = check_user_id;
	}
	
	/**
	 * These six teacher and parent fields match the ones in ContactDetail by name and type, so
	 * those values can be copied across one to one.
	 */
	private String teacherId;
	private String teacherName;
	private String teacherHeadImg;
	private String parentId;
	private String parentName;
	private String parentHeadImg;
	public String getTeacherId() {
		return teacherId;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getTeacherHeadImg() {
		return teacherHeadImg;
	}

	public String getParentId() {
		return parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public String getParentHeadImg() {
		return parentHeadImg;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setTeacherHeadImg(String teacherHeadImg) {
		this.teacherHeadImg = teacherHeadImg;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public void setParentHeadImg(String parentHeadImg) {
		this.parentHeadImg = parentHeadImg;
	}
	
	
}
