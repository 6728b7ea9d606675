/*
 * Data object for one contact-book entry about a child. It holds the teacher's remark, the
 * parent's feedback, a study target and the check, each paired with a long time that stays 0 until
 * set, plus ids, names and head images of the child, teacher and parent. Two booleans, isCheck and
 * canSelected, start false. Every getter and setter only stores or returns its field.
 */
package net.valtafen.yzmm.bean.vo;

public class ContactDetail {

	private long createTime;
	
	private long remarkTime;
	private long feedbackTime;
	
	private long checkTime;
	private String childHeadImg;
	/**
	 * Kept as a String with no fixed set of values checked here.
	 */
	private String status;
	private String schoolId;
	private String classId;
	private String childId;
	private String childName;
	private String remark;
	private String contactDetailId;
	private String studyTarget;
	private String feedback;
	/**
	 * The checker's id is a String, like the other ids in this class.
	 */
	private String checkUserId;
	/**
	 * Because the boolean field is named isCheck, its accessors are isCheck() and
	 * setCheck(boolean) rather than getIsCheck and setIsCheck.
	 */
	private boolean isCheck;
	/**
	 * Starts false; only setCanSelected changes it.
	 */
	private boolean canSelected;
	private String teacherId;
	private String teacherName;
	private String teacherHeadImg;
	/**
	 * Teacher and parent ids are Strings, unlike the long account ids used in the reply class.
	 */
	private String parentId;
	private String parentName;
	private String parentHeadImg;
	
	/**
	 * 联系本新建时间
	 * @return
	 */
	public long getCreateTime() {
		return createTime;
	}
	
	/**
	 * 老师最后留言时间
	 * @return
	 */
	public long getRemarkTime() {
		return remarkTime;
	}
	
	/**
	 * 家长最后反馈时间
	 * @return
	 */
	public long getFeedbackTime() {
		return feedbackTime;
	}
	
	/**
	 * 园长核实时间
	 * @return
	 */
	public long getCheckTime() {
		return checkTime;
	}
	public String getChildHeadImg() {
		return childHeadImg;
	}
	public String getStatus() {
		return status;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public String getClassId() {
		return classId;
	}
	public String getChildId() {
		return childId;
	}
	public String getChildName() {
		return childName;
	}
	public String getRemark() {
		return remark;
	}
	public String getContactDetailId() {
		return contactDetailId;
	}
	public String getStudyTarget() {
		return studyTarget;
	}
	public String getFeedback() {
		return feedback;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setRemarkTime(long remarkTime) {
		this.remarkTime = remarkTime;
	}
	public void setFeedbackTime(long feedbackTime) {
		this.feedbackTime = feedbackTime;
	}
	public void setCheckTime(long checkTime) {
		this.checkTime = checkTime;
	}
	public void setChildHeadImg(String childHeadImg) {
		this.childHeadImg = childHeadImg;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setContactDetailId(String contactDetailId) {
		this.contactDetailId = contactDetailId;
	}
	public void setStudyTarget(String studyTarget) {
		this.studyTarget = studyTarget;
	}
	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
	public String getCheckUserId() {
		return checkUserId;
	}
	public void setCheckUserId(String checkUserId) {
		this.checkUserId = checkUserId;
	}
	/**
	 * Reads the isCheck field; the method shares the field's name, which Java allows.
	 */
	public boolean isCheck() {
		return isCheck;
	}
	/**
	 * The parameter has the same name as the field, so the this. prefix is what makes the
	 * assignment reach the field.
	 */
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public boolean isCanSelected() {
		return canSelected;
	}
	/**
	 * Stored as given; nothing here ties it to isCheck or status.
	 */
	public void setCanSelected(boolean canSelected) {
		this.canSelected = canSelected;
	}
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
