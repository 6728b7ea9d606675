/*
 * Holds homework and feedback totals for a school, plus a ClassInfo list with the same pair of
 * counts for each class, keyed by a long classId.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class CountSchoolHomeworkResp extends BaseResp {
	
	/**
	 * Totals default to 0 and are stored as set; a feedbackNum larger than homeworkNum is not
	 * rejected here.
	 */
	private int homeworkNum;
	private int feedbackNum;
	private ArrayList<ClassInfo> classInfoList;
	
	public int getHomeworkNum() {
		return homeworkNum;
	}
	public int getFeedbackNum() {
		return feedbackNum;
	}
	public ArrayList<ClassInfo> getClassInfoList() {
		return classInfoList;
	}
	public void setHomeworkNum(int homeworkNum) {
		this.homeworkNum = homeworkNum;
	}
	public void setFeedbackNum(int feedbackNum) {
		this.feedbackNum = feedbackNum;
	}
	public void setClassInfoList(ArrayList<ClassInfo> classInfoList) {
		this.classInfoList = classInfoList;
	}
	
	/**
	 * Field names mirror the outer totals, but per-class homeworkNum and feedbackNum are separate
	 * values from the school-wide ones.
	 */
	public final static class ClassInfo {
		
		private long classId;
		private String className;
		private int homeworkNum;
		private int feedbackNum;
		
		public long getClassId() {
			return classId;
		}
		public String getClassName() {
			return className;
		}
		public int getHomeworkNum() {
			return homeworkNum;
		}
		public int getFeedbackNum() {
			return feedbackNum;
		}
		public void setClassId(long classId) {
			this.classId = classId;
		}
		public void setClassName(String className) {
			this.className = className;
		}
		public void setHomeworkNum(int homeworkNum) {
			this.homeworkNum = homeworkNum;
		}
		public void setFeedbackNum(int feedbackNum) {
			this.feedbackNum = feedbackNum;
		}
	}

}
