/*
 * Carries one study target entry: its id, status, text, the school and class it belongs to, and
 * its post time, all as strings, with a toString that prints every field.
 */
package net.valtafen.yzmm.bean.vo;

public class StudyTargetListBean {
	private String studyTargetId;
	/**
	 * A free-form string, and no set of allowed values is checked.
	 */
	private String status;
	private String classId;
	private String studyTarget;
	private String schoolId;
	private String className;
	/**
	 * A string, unlike the long timestamps in the other beans here, so it is stored as given and
	 * never parsed or compared.
	 */
	private String postTime;

	@Override
	public String toString() {
		return "StudyTargetListBean [studyTargetId=" + studyTargetId + ", status=" + status + ", classId=" + classId + ", studyTarget=" + studyTarget + ", schoolId=" + schoolId + ", className=" + className + ", postTime=" + postTime + "]";
	}

	public String getStudyTargetId() {
		return studyTargetId;
	}

	public String getStatus() {
		return status;
	}

	public String getClassId() {
		return classId;
	}

	public String getStudyTarget() {
		return studyTarget;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getClassName() {
		return className;
	}

	public String getPostTime() {
		return postTime;
	}

	public void setStudyTargetId(String studyTargetId) {
		this.studyTargetId = studyTargetId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setStudyTarget(String studyTarget) {
		this.studyTarget = studyTarget;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

}
