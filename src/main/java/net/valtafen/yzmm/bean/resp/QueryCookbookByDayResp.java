/*
 * Describes the menu for one day: the outer response holds a single Item, and Item carries eight
 * text fields plus six lists of strings. Both classes are plain holders. The outer toString
 * delegates to Item.toString, so printing a response shows the day's text fields. Item is a static
 * nested class, so it can be built on its own and then passed to setDay.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class QueryCookbookByDayResp extends BaseResp {
	/**
	 * Package-private rather than private, so classes in the same package can read or assign it
	 * without the accessors.
	 */
	Item day;

	public Item getDay() {
		return day;
	}

	public void setDay(Item day) {
		this.day = day;
	}

	/**
	 * Explicit no-argument constructor that only calls super(), leaving day null.
	 */
	public QueryCookbookByDayResp() {
		super();
	}

	@Override
	public String toString() {
		return "QueryCookbookByDayResp [day=" + day + "]";
	}

	public static class Item {
		/**
		 * Item's own day is a String, distinct from the outer field day of type Item, so the two
		 * getDay methods return different types.
		 */
		private String day;
		private String breakfast;
		private String morningSnacks;
		private String lunch;
		private String afternoonSnacks;
		private String dinner;
		private String eveningSnacks;
		private String nutrition;

		/**
		 * Each of the six lists is stored and returned as the same object and stays null until its
		 * setter runs.
		 */
		private ArrayList<String> bfImgList;
		private ArrayList<String> msImgList;
		private ArrayList<String> lcImgList;
		private ArrayList<String> asImgList;
		private ArrayList<String> deImgList;
		private ArrayList<String> esImgList;

		@Override
		public String toString() {
			// Prints the eight text fields with nutrition first; the six image lists are not
			// included.
			return "QueryCookbookByDayResp [nutrition=" + nutrition + ", day=" + day + ", breakfast=" + breakfast + ", morningSnacks=" + morningSnacks + ", lunch=" + lunch
					+ ", afternoonSnacks=" + afternoonSnacks + ", dinner=" + dinner + ", eveningSnacks=" + eveningSnacks + "]";
		}

		public Item() {
			super();
		}

		/**
		 * Static, needs no instance, and returns 1 on every call.
		 */
		public static long getSerialversionuid() {
			return 1L;
		}

		public String getNutrition() {
			return nutrition;
		}

		public String getDay() {
			return day;
		}

		public String getBreakfast() {
			return breakfast;
		}

		public String getMorningSnacks() {
			return morningSnacks;
		}

		public String getLunch() {
			return lunch;
		}

		public String getAfternoonSnacks() {
			return afternoonSnacks;
		}

		public String getDinner() {
			return dinner;
		}

		public String getEveningSnacks() {
			return eveningSnacks;
		}

		public void setNutrition(String nutrition) {
			this.nutrition = nutrition;
		}

		public void setDay(String day) {
			this.day = day;
		}

		public void setBreakfast(String breakfast) {
			this.breakfast = breakfast;
		}

		public void setMorningSnacks(String morningSnacks) {
			this.morningSnacks = morningSnacks;
		}

		public void setLunch(String lunch) {
			this.lunch = lunch;
		}

		public void setAfternoonSnacks(String afternoonSnacks) {
			this.afternoonSnacks = afternoonSnacks;
		}

		public void setDinner(String dinner) {
			this.dinner = dinner;
		}

		public void setEveningSnacks(String eveningSnacks) {
			this.eveningSnacks = eveningSnacks;
		}

		public ArrayList<String> getBfImgList() {
			return bfImgList;
		}

		public ArrayList<String> getMsImgList() {
			return msImgList;
		}

		public ArrayList<String> getLcImgList() {
			return lcImgList;
		}

		public ArrayList<String> getAsImgList() {
			return asImgList;
		}

		public ArrayList<String> getDeImgList() {
			return deImgList;
		}

		public ArrayList<String> getEsImgList() {
			return esImgList;
		}

		public void setBfImgList(ArrayList<String> bfImgList) {
			this.bfImgList = bfImgList;
		}

		public void setMsImgList(ArrayList<String> msImgList) {
			this.msImgList = msImgList;
		}

		public void setLcImgList(ArrayList<String> lcImgList) {
			this.lcImgList = lcImgList;
		}

		public void setAsImgList(ArrayList<String> asImgList) {
			this.asImgList = asImgList;
		}

		public void setDeImgList(ArrayList<String> deImgList) {
			this.deImgList = deImgList;
		}

		public void setEsImgList(ArrayList<String> esImgList) {
			this.esImgList = esImgList;
		}

	}

}
