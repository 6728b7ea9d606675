/*
 * Lists per-child payment rows for a class, each an Item that combines child, class and payment
 * fields. Item is a final static nested class, so it cannot be subclassed and can be created
 * without an outer instance. The outer class only stores and returns the ArrayList as given.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class QueryClassPayListResp extends BaseResp {
	public static final class Item {
		private String childName;// 小孩名字
		private long payId;// 缴费ID
		private String headImg;// 小孩头像
		/**
		 * Held as a String here, whereas QueryChildHomeResp keeps overTime as a long, so values
		 * cannot pass between the two without conversion.
		 */
		private String overTime;// 截止时间
		private long classId;// 班级ID
		private long childId;// 小孩ID
		private String className;// 班级名称
		/**
		 * Both totals sit on each row, so every Item carries them rather than the outer response.
		 */
		private long totalPayAmount;// 交费总额
		private long totalPayCount;// 支付小孩人数

		public String getChildName() {
			return childName;
		}

		public long getPayId() {
			return payId;
		}

		public String getHeadImg() {
			return headImg;
		}

		public String getOverTime() {
			return overTime;
		}

		public long getClassId() {
			return classId;
		}

		public long getChildId() {
			return childId;
		}

		public String getClassName() {
			return className;
		}

		public long getTotalPayAmount() {
			return totalPayAmount;
		}

		public long getTotalPayCount() {
			return totalPayCount;
		}

		public void setChildName(String childName) {
			this.childName = childName;
		}

		public void setPayId(long payId) {
			this.payId = payId;
		}

		public void setHeadImg(String headImg) {
			this.headImg = headImg;
		}

		public void setOverTime(String overTime) {
			this.overTime = overTime;
		}

		public void setClassId(long classId) {
			this.classId = classId;
		}

		public void setChildId(long childId) {
			this.childId = childId;
		}

		public void setClassName(String className) {
			this.className = className;
		}

		public void setTotalPayAmount(long totalPayAmount) {
			this.totalPayAmount = totalPayAmount;
		}

		public void setTotalPayCount(long totalPayCount) {
			this.totalPayCount = totalPayCount;
		}

		@Override
		public String toString() {
			// Lists all nine fields in declaration order; an unset String prints as null.
			return "Item [childName=" + childName + ", payId=" + payId + ", headImg=" + headImg + ", overTime=" + overTime + ", classId=" + classId + ", childId=" + childId
					+ ", className=" + className + ", totalPayAmount=" + totalPayAmount + ", totalPayCount=" + totalPayCount + "]";
		}

	}

	private ArrayList<Item> payList;

	public ArrayList<Item> getPayList() {
		return payList;
	}

	public void setPayList(ArrayList<Item> payList) {
		this.payList = payList;
	}
}
