/*
 * Holds a child's height records as a list of Item entries, each with an id, a long creation time
 * and a float height, plus an average height. Both height getters cast the float to int, so
 * callers see only whole numbers even though the setters accept fractions.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class QueryChildHeightResp extends BaseResp{
	private ArrayList<Item> heightList;
	private float averageHeight;
	public static class Item {
		private String heightId;
		private long createTime;
		private float height;
		public long getCreateTime() {
			return createTime;
		}
		/**
		 * Truncates toward zero, so a stored 101.9 returns 101.
		 */
		public int getHeight() {
			return (int) height;
		}
		public String getHeightId() {
			return heightId;
		}
		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}
		public void setHeight(float height) {
			this.height = height;
		}
		public void setHeightId(String heightId) {
			this.heightId = heightId;
		} 
	}
	public ArrayList<Item> getHeightList() {
		return heightList;
	}
	/**
	 * Truncates the stored average, so 99.5 returns 99. The average is never derived from
	 * heightList here; it holds only what setAverageHeight was given.
	 */
	public int getAverageHeight() {
		return (int) averageHeight;
	}
	public void setHeightList(ArrayList<Item> heightList) {
		this.heightList = heightList;
	}
	public void setAverageHeight(float averageHeight) {
		this.averageHeight = averageHeight;
	}
}
