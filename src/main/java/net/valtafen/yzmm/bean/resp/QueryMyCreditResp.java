/*
 * Response bean carrying a list of nested Credit entries and a long maxId. Each Credit records a
 * credit id, a source name, a single credit value kept as a string, an isAdd flag and a creation
 * time.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class QueryMyCreditResp extends BaseResp {

	private ArrayList<Credit> creditList;
	private long maxId;

	public ArrayList<Credit> getCreditList() {
		return creditList;
	}

	public void setCreditList(ArrayList<Credit> creditList) {
		this.creditList = creditList;
	}

	public long getMaxId() {
		return maxId;
	}

	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}

	public static final class Credit {
		private long creditId;
		private String sourceName;
		/**
		 * creditSingle is held as a string and isAdd as an int; nothing here parses the one or
		 * combines it with the other.
		 */
		private String creditSingle;
		private int isAdd;
		private long createTime;

		public long getCreditId() {
			return creditId;
		}

		public String getSourceName() {
			return sourceName;
		}

		public String getCreditSingle() {
			return creditSingle;
		}

		public int getIsAdd() {
			return isAdd;
		}

		public void setCreditId(long creditId) {
			this.creditId = creditId;
		}

		public void setSourceName(String sourceName) {
			this.sourceName = sourceName;
		}

		public void setCreditSingle(String creditSingle) {
			this.creditSingle = creditSingle;
		}

		public void setIsAdd(int isAdd) {
			this.isAdd = isAdd;
		}

		public long getCreateTime() {
			return createTime;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

	}

}
