/*
 * Groups one class's JfRecord entries under its classId and className, with a selected flag. The
 * flag starts false and changes only through setSelected. The list is stored and returned by
 * reference without a copy.
 */
package net.valtafen.yzmm.bean.vo;

import java.util.ArrayList;

/**
 * 一个班级的缴费记录
 */
public class JfClassRecord {
	private String classId;
	private String className;
	private ArrayList<JfRecord> jfRecordList;
	private boolean selected;
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public ArrayList<JfRecord> getJfRecordList() {
		return jfRecordList;
	}
	public void setJfRecordList(ArrayList<JfRecord> jfRecordList) {
		this.jfRecordList = jfRecordList;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
