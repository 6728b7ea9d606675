/*
 * Holds a list of weight records, each an Item with createTime, weight and weightId, beside a
 * separately stored averageWeight. Nothing here computes the average from the list.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class QueryChildWeightResp extends BaseResp {
	public static class Item {
		private long createTime;// 创建时间
		private float weight;// 体重

		public long getCreateTime() {
			return createTime;
		}

		public float getWeight() {
			return weight;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public void setWeight(float weight) {
			this.weight = weight;
		}
		
		/**
		 * Unlike the numeric fields, the record id is a String and reads null until set.
		 */
		private String weightId;

		public String getWeightId() {
			return weightId;
		}

		public void setWeightId(String weightId) {
			this.weightId = weightId;
		}
	}

	private ArrayList<Item> weightList;
	/**
	 * A float; an unset average reads as 0.0.
	 */
	private float averageWeight;

	public ArrayList<Item> getWeightList() {
		return weightList;
	}

	public void setWeightList(ArrayList<Item> weightList) {
		this.weightList = weightList;
	}

	public float getAverageWeight() {
		return averageWeight;
	}

	public void setAverageWeight(float averageWeight) {
		this.averageWeight = averageWeight;
	}
}
