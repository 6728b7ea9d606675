/*
 * Response bean carrying the teacher list for ytjQueryTeacherList, each entry a nested YTJTeacher
 * with id, card number, class name, head image and user name; every field is a plain get/set pair
 * with no checks.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

/**
 * 返回: ytjQueryTeacherList
 */
public class YtjQueryTeacherListResp extends BaseResp {
	/**
	 * Stays null until setTeacherList is called, so readers must handle a missing list as well as
	 * an empty one.
	 */
	private ArrayList<YTJTeacher> teacherList;
	public ArrayList<YTJTeacher> getTeacherList() {
		return teacherList;
	}
	public void setTeacherList(ArrayList<YTJTeacher> teacherList) {
		this.teacherList = teacherList;
	}

	/**
	 * 刷卡机上的老师（本地也存库）
	 */
	public static class YTJTeacher {
		private long id;
		private String cardNo;
		private String className;
		private String headImg;
		private String userName;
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
		public String getUserName() {
			return userName;
		}
		public void setUserName(String userName) {
			this.userName = userName;
		}
	}
}
