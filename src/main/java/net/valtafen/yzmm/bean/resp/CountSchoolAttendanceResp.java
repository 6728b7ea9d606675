/*
 * Reports attendance figures for a whole school: a total childrenNum and attendanceNum, plus a
 * ClassInfo list that gives the same two counts for each class along with its long classId and its
 * name.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class CountSchoolAttendanceResp extends BaseResp {
	
	/**
	 * Totals are set independently of classInfoList; for example, two classes of 20 and 25
	 * children give childrenNum 45 only if the caller stores that sum.
	 */
	private int childrenNum;
	private int attendanceNum;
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
	public int getAttendanceNum() {
        return attendanceNum;
    }
    public void setAttendanceNum(int attendanceNum) {
        this.attendanceNum = attendanceNum;
    }
    /**
     * Static final and, unlike the attendance Items, not Serializable; classId is a long while the
     * counts are ints.
     */
    public static final class ClassInfo {
		
		private long classId;
		private String className;
		private int childrenNum;
		private int attendanceNum;
		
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
        public int getAttendanceNum() {
            return attendanceNum;
        }
        public void setAttendanceNum(int attendanceNum) {
            this.attendanceNum = attendanceNum;
        }
	}

}
