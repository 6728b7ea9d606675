/*
 * Per-class payment tally: the class id and name plus two counts, jfPayCount and jfPaiedCount.
 * JfProject holds a list of these.
 */
package net.valtafen.yzmm.bean.vo;

public class JfClassTotal {
	
	private String classId;
	private String className;
	/**
	 * Both counts are Strings, so summing them or finding the unpaid remainder needs parsing by
	 * the caller.
	 */
	private String jfPayCount;
	private String jfPaiedCount;
	
	public String getClassId() {
		return classId;
	}
	public String getClassName() {
		return className;
	}
	public String getJfPayCount() {
		return jfPayCount;
	}
	public String getJfPaiedCount() {
		return jfPaiedCount;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public void setJfPayCount(String jfPayCount) {
		this.jfPayCount = jfPayCount;
	}
	public void setJfPaiedCount(String jfPaiedCount) {
		this.jfPaiedCount = jfPaiedCount;
	}
}
