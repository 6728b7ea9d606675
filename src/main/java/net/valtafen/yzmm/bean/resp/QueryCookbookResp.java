/*
 * Holds a cookbook of up to seven days, one CookBookItem in each field from day1 to day7, plus a
 * dayNum count that defaults to 5. CookBookItem stores eight strings and offers isEmpty, which
 * applies StringUtils.isEmpty to them so callers can tell a blank day from one with any content.
 * The day fields are independent, and nothing links dayNum to how many of them are set.
 */
package net.valtafen.yzmm.bean.resp;

import net.valtafen.yzmm.util.StringUtils;

public class QueryCookbookResp extends BaseResp {

	public static class CookBookItem {
		private String dinner;// 晚餐
		private String nutrition;// 营养
		private String eveningSnacks;// 晚点
		private String morningSnacks;// 上午点
		private String breakfast;// 早餐
		private String afternoonSnacks;// 下午加餐
		private String lunch;// 午餐
		private String day;

		/**
		 * Returns true only when all eight fields pass StringUtils.isEmpty. && stops at the first
		 * field that does not pass, so an item with only lunch set returns false after checking
		 * the six fields that come before lunch.
		 */
		public boolean isEmpty() {
			return StringUtils.isEmpty(dinner) && StringUtils.isEmpty(nutrition) && StringUtils.isEmpty(eveningSnacks) && StringUtils.isEmpty(morningSnacks) && StringUtils.isEmpty(breakfast)
					&& StringUtils.isEmpty(afternoonSnacks) && StringUtils.isEmpty(lunch) && StringUtils.isEmpty(day);
		}

		public String getDinner() {
			return dinner;
		}

		public String getNutrition() {
			return nutrition;
		}

		public String getEveningSnacks() {
			return eveningSnacks;
		}

		public String getMorningSnacks() {
			return morningSnacks;
		}

		public String getBreakfast() {
			return breakfast;
		}

		public String getAfternoonSnacks() {
			return afternoonSnacks;
		}

		public String getLunch() {
			return lunch;
		}

		public String getDay() {
			return day;
		}

		public void setDinner(String dinner) {
			this.dinner = dinner;
		}

		public void setNutrition(String nutrition) {
			this.nutrition = nutrition;
		}

		public void setEveningSnacks(String eveningSnacks) {
			this.eveningSnacks = eveningSnacks;
		}

		public void setMorningSnacks(String morningSnacks) {
			this.morningSnacks = morningSnacks;
		}

		public void setBreakfast(String breakfast) {
			this.breakfast = breakfast;
		}

		public void setAfternoonSnacks(String afternoonSnacks) {
			this.afternoonSnacks = afternoonSnacks;
		}

		public void setLunch(String lunch) {
			this.lunch = lunch;
		}

		public void setDay(String day) {
			this.day = day;
		}

		@Override
		public String toString() {
			// Prints all eight fields, showing null for any that are not set.
			return "CookBookItem [dinner=" + dinner + ", nutrition=" + nutrition + ", eveningSnacks=" + eveningSnacks + ", morningSnacks=" + morningSnacks + ", breakfast="
			+ breakfast + ", afternoonSnacks=" + afternoonSnacks + ", lunch=" + lunch + ", day=" + day + "]";
		}
	}

	private CookBookItem day1;
	private CookBookItem day2;
	private CookBookItem day3;
	private CookBookItem day4;
	private CookBookItem day5;
	private CookBookItem day6;
	private CookBookItem day7;

	/**
	 * Starts at 5 for every new instance and changes only through setDayNum; no code here checks
	 * it against day1 to day7.
	 */
	private int dayNum = 5;

	public CookBookItem getDay1() {
		return day1;
	}

	public CookBookItem getDay2() {
		return day2;
	}

	public CookBookItem getDay3() {
		return day3;
	}

	public CookBookItem getDay4() {
		return day4;
	}

	public CookBookItem getDay5() {
		return day5;
	}

	public void setDay1(CookBookItem day1) {
		this.day1 = day1;
	}

	public void setDay2(CookBookItem day2) {
		this.day2 = day2;
	}

	public void setDay3(CookBookItem day3) {
		this.day3 = day3;
	}

	public void setDay4(CookBookItem day4) {
		this.day4 = day4;
	}

	public void setDay5(CookBookItem day5) {
		this.day5 = day5;
	}

	@Override
	public String toString() {
		// Prints day1 through day5 and leaves out day6, day7 and dayNum.
		return "QueryCookbookResp [day1=" + day1 + ", day2=" + day2 + ", day3=" + day3 + ", day4=" + day4 + ", day5=" + day5 + "]";
	}

	public int getDayNum() {
		return dayNum;
	}

	public void setDayNum(int dayNum) {
		this.dayNum = dayNum;
	}

	/**
	 * day6 and day7 have their own accessors here, after the dayNum pair, and work the same way as
	 * the first five.
	 */
	public CookBookItem getDay6() {
		return day6;
	}

	public CookBookItem getDay7() {
		return day7;
	}

	public void setDay6(CookBookItem day6) {
		this.day6 = day6;
	}

	public void setDay7(CookBookItem day7) {
		this.day7 = day7;
	}
}
