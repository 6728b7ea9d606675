/*
 * Carries the ytjQuerySchoolChildList reply as a two-level tree: a list of classes, each holding
 * its id, name and a list of children. Each child repeats its own classId and className, so a flat
 * list of children still keeps its class without the parent entry. Within this file, the classList
 * field refers to the nested ClassBean, not net.valtafen.yzmm.bean.vo.ClassBean.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

/**
 * 返回: ytjQuerySchoolChildList
 */
public class YtjQuerySchoolChildListResp extends BaseResp {
	private ArrayList<ClassBean> classList;
	public ArrayList<ClassBean> getClassList() {
		return classList;
	}
	public void setClassList(ArrayList<ClassBean> classList) {
		this.classList = classList;
	}

	/**
	 * 班级及其幼儿
	 */
	public static class ClassBean {
		/**
		 * Null until set; the child entries are stored and returned as the same list reference.
		 */
		private ArrayList<YTJChildBean> childList;
		private String classId;
		private String className;
		public ArrayList<YTJChildBean> getChildList() {
			return childList;
		}
		public void setChildList(ArrayList<YTJChildBean> childList) {
			this.childList = childList;
		}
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
	}

	/**
	 * 刷卡机上的幼儿（本地也存库）
	 */
	public static class YTJChildBean {
		/**
		 * A long id that reads 0 until set.
		 */
		private long id;
		/**
		 * The card number is held as a string, so any leading zeros are kept as given.
		 */
		private String cardNo;
		private String childName;
		private String className;
		private String headImg;
		private String classId;
		public long getId() {
			return id;
		}
		public void setId(long id) {
			this.id = id;
		}
		public String getCardNo() {
			return cardNo;
		}
		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}
		public String getChildName() {
			return childName;
		}
		public void setChildName(String childName) {
			this.childName = childName;
		}
		public String getClassName() {
			return className;
		}
		public void setClassName(String className) {
			this.className = className;
		}
		public String getHeadImg() {
			return headImg;
		}
		public void setHeadImg(String headImg) {
			this.headImg = headImg;
		}
		public String getClassId() {
			return classId;
		}
		public void setClassId(String classId) {
			this.classId = classId;
		}
	}
}
