/*
 * Carries a school-level contactNum with a per-class ClassInfo list; each entry has a long
 * classId, className, lastIndexNum, percentFeedback and lastCreateTime.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class CountSchoolHomeContactResp extends BaseResp {
	
	private int contactNum;
	private ArrayList<ClassInfo> classInfoList;
	
	public int getContactNum() {
		return contactNum;
	}
	public ArrayList<ClassInfo> getClassInfoList() {
		return classInfoList;
	}
	public void setContactNum(int contactNum) {
		this.contactNum = contactNum;
	}
	public void setClassInfoList(ArrayList<ClassInfo> classInfoList) {
		this.classInfoList = classInfoList;
	}
	
	public static final class ClassInfo {
		
		private long classId;
		private String className;
		private int lastIndexNum;
		/**
		 * An int, so no fraction can be kept; nothing here limits the value to the range 0 to 100.
		 */
		private int percentFeedback;
		/**
		 * A long, unlike the int fields; it defaults to 0 when never set, which is not a real
		 * time.
		 */
		private long lastCreateTime;
		
		public long getClassId() {
			return classId;
		}
		public String getClassName() {
			return className;
		}
		public int getLastIndexNum() {
			return lastIndexNum;
		}
		public int getPercentFeedback() {
			return percentFeedback;
		}
		public long getLastCreateTime() {
			return lastCreateTime;
		}
		public void setClassId(long classId) {
			this.classId = classId;
		}
		public void setClassName(String className) {
			this.className = className;
		}
		public void setLastIndexNum(int lastIndexNum) {
			this.lastIndexNum = lastIndexNum;
		}
		public void setPercentFeedback(int percentFeedback) {
			this.percentFeedback = percentFeedback;
		}
		public void setLastCreateTime(long lastCreateTime) {
			this.lastCreateTime = lastCreateTime;
		}
	}

}
