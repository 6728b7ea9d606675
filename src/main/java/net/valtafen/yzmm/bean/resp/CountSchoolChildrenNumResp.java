/*
 * Reports school totals of children and parents, with a ClassInfo list repeating both counts for
 * each class alongside the class's long id and name.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class CountSchoolChildrenNumResp extends BaseResp {
	
	/**
	 * Both totals are plain ints defaulting to 0; they are stored as given and not recomputed from
	 * classInfoList.
	 */
	private int childrenNum;
	private int parentNum;
	private ArrayList<ClassInfo> classInfoList;
	
	public int getChildrenNum() {
		return childrenNum;
	}
	public int getParentNum() {
		return parentNum;
	}
	public ArrayList<ClassInfo> getClassInfoList() {
		return classInfoList;
	}
	public void setChildrenNum(int childrenNum) {
		this.childrenNum = childrenNum;
	}
	public void setParentNum(int parentNum) {
		this.parentNum = parentNum;
	}
	public void setClassInfoList(ArrayList<ClassInfo> classInfoList) {
		this.classInfoList = classInfoList;
	}
	
	/**
	 * A static final holder with no behaviour beyond accessors; an unset className reads as null
	 * and unset counts as 0.
	 */
	public final static class ClassInfo {
		
		private long classId;
		private String className;
		private int childrenNum;
		private int parentNum;
		
		public long getClassId() {
			return classId;
		}
		public String getClassName() {
			return className;
		}
		public int getChildrenNum() {
			return childrenNum;
		}
		public int getParentNum() {
			return parentNum;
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
		public void setParentNum(int parentNum) {
			this.parentNum = parentNum;
		}
	}

}
