/*
 * Returns a list of payment entries for a child, each an Item, plus a separate maxId value. Item
 * is a static nested class, so entries can be built without an outer response. All members are
 * plain stored values with no checks.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class QueryChildPayListResp extends BaseResp {
	public static class Item {
		private String payName;// 缴费类型名称
		private String payIcon;// 缴费类型图标
		private String payStatus;// 缴费状态
		private long payId;// 缴费ID
		private long payTime;// 缴费时间
		private long payAmount;// 缴费金额
		/**
		 * Stored as int, unlike the long fields, so an unset value reads as 0.
		 */
		private int payCnl;// 缴费方式

		public int getPayCnl() {
			return payCnl;
		}

		public long getPayId() {
			return payId;
		}

		public long getPayAmount() {
			return payAmount;
		}

		public long getPayTime() {
			return payTime;
		}

		public void setPayCnl(int payCnl) {
			this.payCnl = payCnl;
		}

		public void setPayId(long payId) {
			this.payId = payId;
		}

		public void setPayAmount(long payAmount) {
			this.payAmount = payAmount;
		}

		public void setPayTime(long payTime) {
			this.payTime = payTime;
		}

		public String getPayName() {
			return payName;
		}

		public String getPayIcon() {
			return payIcon;
		}

		public String getPayStatus() {
			return payStatus;
		}

		public void setPayName(String payName) {
			this.payName = payName;
		}

		public void setPayIcon(String payIcon) {
			this.payIcon = payIcon;
		}

		public void setPayStatus(String payStatus) {
			this.payStatus = payStatus;
		}
	}

	private ArrayList<Item> payList;
	/**
	 * Stored beside the list rather than in any Item; this class never computes it from payList.
	 */
	private long maxId;

	public ArrayList<Item> getPayList() {
		return payList;
	}

	public void setPayList(ArrayList<Item> payList) {
		this.payList = payList;
	}

	public long getMaxId() {
		return maxId;
	}

	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}
}
