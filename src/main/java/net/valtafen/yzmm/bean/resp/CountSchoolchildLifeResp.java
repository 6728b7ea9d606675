/*
 * Carries a school-wide childrenNum and a ClassInfo list in which each class has a long classId, a
 * className and its own childrenNum.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class CountSchoolchildLifeResp extends BaseResp {
	
	/**
	 * Not derived from classInfoList; two classes of 10 and 12 give 22 here only if the caller
	 * sets it.
	 */
	private int childrenNum;
	private ArrayList<ClassInfo> classInfoList;
	
	public int getChildrenNum() {
		return childrenNum;
	}
	public ArrayList<ClassInfo> getClassInfoList() {
		return classInfoList;
	}
	public void setChildrenNum(int childrenNum) {
		this.childrenNum = childrenNum;
	}
	public void setClassInfoList(ArrayList<ClassInfo> classInfoList) {
		this.classInfoList = classInfoList;
	}
	
	/**
	 * A ClassInfo type that shares its name with the ones nested in the other count responses but
	 * is a distinct class.
	 */
	public final static class ClassInfo {
		
		private long classId;
		private String className;
		private int childrenNum;
		
		public long getClassId() {
			return classId;
		}
		public String getClassName() {
			return className;
		}
		public int getChildrenNum() {
			return childrenNum;
		}
		public void setClassId(long classId) {
			this.classId = classId;
		}
		public void setClassName(String className) {
			this.className = className;
		}
		public void setChildrenNum(int childrenNum) {
			this.childrenNum = childrenNum;
		}
	}

}
