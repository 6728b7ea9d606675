/*
 * Static date and time helpers built on Calendar and SimpleDateFormat, plus small string helpers
 * for "HH:mm" times and countdown text. parseDate and formatDate share formatCache, which holds
 * one formatter per pattern string; it is filled on first use and reused afterwards. getMonthRange
 * formats its bounds through formatDate, so it shares that cache too.
 */
package net.valtafen.yzmm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 帮助处理日期的类
 */
public class DateUtils {
	/**
	 * Keyed by the exact pattern string. Two patterns that differ only in spelling get separate
	 * formatters.
	 */
	private static HashMap<String, SimpleDateFormat> formatCache = new HashMap<String, SimpleDateFormat>();

	/**
	 * Calendar.MONDAY(值为2) Calendar.TUESDAY Calendar.WEDNESDAY
	 * Calendar.THURSDAY Calendar.FRIDAY Calendar.SATURDAY (值为7)
	 * Calendar.SUNDAY(值为1)
	 * */
	public static int getDayOfWeek() {
		Calendar c = Calendar.getInstance(); // 当前日期
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		return dayOfWeek;
	}

	/**
	 * 计算相差的年数和天数
	 */
	public static int[] getDateDifference(Date start, Date end) {
		Calendar c1 = Calendar.getInstance(); // 当前日期
		c1.setTime(start);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(end);
		// Counts whole years by stepping start forward one year at a time until it passes end.
		// Example: 2020-03-01 to 2022-05-01 steps to 2023-03-01, giving count 3. The step back
		// then gives 2 years, and the 61 days left give [2, 61].
		int count = 0;
		while (true) {
			long compareTo = c1.getTime().getTime() - c2.getTime().getTime();
			// Landing exactly on end returns whole years with 0 days. This skips the step back
			// below.
			if (compareTo == 0) {
				System.out.println("-时间间隔相差" + count + "年" + 0 + "天");
				return new int[] { count, 0 };
			} else if (compareTo > 0) {
				break;
			}
			// 先算相差的整数年
			c1.add(Calendar.YEAR, 1);
			count++;
		}
		// 计算相差的正整数年
		count--;
		c1.add(Calendar.YEAR, -1);
		// 再算相差的天数
		int day = (int) ((c2.getTime().getTime() - c1.getTime().getTime() - 1)
				/ (1000 * 60 * 60 * 24) + 1);
		System.out.println("时间间隔相差" + count + "年" + day + "天");
		return new int[] { count, day };
	}

	/**
	 * 返回当前周的星期一和星期五
	 */
	public static Date[] getCurrentWeekDates() {
		Calendar c1 = Calendar.getInstance(); // 当前日期
		// DAY_OF_WEEK 2 and 6 are Monday and Friday of the week that contains now, as the default
		// locale defines that week. The time of day is kept.
		c1.set(Calendar.DAY_OF_WEEK, 2);
		Date start = c1.getTime();
		c1.set(Calendar.DAY_OF_WEEK, 6);
		Date end = c1.getTime();
		return new Date[] { start, end };
	}

	/**
	 * 获得从一年前的月初到当前月末的日期范围，格式为 yyyyMMdd
	 * 
	 * @param date
	 *            如果为null 取当前日期
	 */
	public static String[] getMonthRange(Date date) {
		String[] result = new String[2];
		Calendar c = Calendar.getInstance();// 当前日期
		if (date == null) {
			c.setTime(new Date());
		} else {
			c.setTime(date);
		}
		// 不管之前什么日期 直接设置到一年前并重设到月初
		c.add(Calendar.YEAR, -1);
		// Example: 2024-02-15 becomes 2023-02-01, giving "20230201". Adding the year back gives
		// 2024-02-01, and the actual maximum of 29 gives "20240229". Setting day 1 first keeps the
		// month from rolling over.
		c.set(Calendar.DAY_OF_MONTH, 1);
		Date start = c.getTime();
		result[0] = formatDate(start, "yyyyMMdd");
		// 回到原来的年份并设到月末
		c.add(Calendar.YEAR, 1);
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date end = c.getTime();
		result[1] = formatDate(end, "yyyyMMdd");
		return result;
	}

	public static Date parseDate(String source, String formatStr) {
		Date result = null;
		// A null source returns null. A null or invalid pattern, or text that does not parse, is
		// caught and also returns null.
		if (source == null) {
			result = null;
		} else {
			try {
				SimpleDateFormat format = formatCache.get(formatStr);
				if (format == null) {
					format = new SimpleDateFormat(formatStr);
					formatCache.put(formatStr, format);
				}
				result = format.parse(source);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	public static String formatDate(Date src, String formatStr) {
		String result = null;
		// A null date or a failing pattern yields "" rather than null.
		if (src == null) {
			result = "";
		} else {
			try {
				SimpleDateFormat format = formatCache.get(formatStr);
				if (format == null) {
					format = new SimpleDateFormat(formatStr);
					formatCache.put(formatStr, format);
				}
				result = format.format(src);
			} catch (Exception e) {
				e.printStackTrace();
				result = "";
			}
		}
		return result;
	}

	/**
	 * 毫秒时间格式化；声明ParseException是因为调用处按此处理
	 */
	public static String formatDate(long time, String formatStr) throws ParseException {
		return formatDate(new Date(time), formatStr);
	}

	/** 当前时间按格式输出 */
	public static String formatNow(String formatStr) {
		return formatDate(new Date(), formatStr);
	}

	/** "HH:mm:ss" 取 "HH:mm" */
	public static String formatTime(String time) {
		if (time == null) {
			return "";
		}
		// "08:30:15" becomes "08:30". Strings of 5 characters or fewer are returned unchanged.
		return time.length() > 5 ? time.substring(0, 5) : time;
	}

	/** "HH:mm" 补成 "HH:mm:ss" */
	public static String toFullTime(String time) {
		if (time == null) {
			return null;
		}
		// Only a 5-character value gets ":00" added. "08:30" becomes "08:30:00", and any other
		// length passes through.
		return time.length() == 5 ? time + ":00" : time;
	}

	/**
	 * time("HH:mm")是否落在某个 "HH:mm-HH:mm" 时段内
	 */
	public static boolean isInRange(String time, ArrayList<String> ranges) {
		if (time == null || ranges == null) {
			return false;
		}
		for (String range : ranges) {
			// Ranges that do not split into exactly two parts on "-" are skipped.
			String[] parts = range.split("-");
			// String comparison works for zero-padded times, and both ends are inclusive. "12:00"
			// is inside "08:00-12:00".
			if (parts.length == 2 && time.compareTo(parts[0].trim()) >= 0
					&& time.compareTo(parts[1].trim()) <= 0) {
				return true;
			}
		}
		return false;
	}

	/** 倒计时文字，如 1天02小时03分04秒 */
	public static String formatCountdown(long millis) {
		if (millis < 0) {
			millis = 0;
		}
		// Example: 93784000 ms is 93784 s, which gives 1 day plus 7384 s, so the text is
		// "1天02小时03分04秒". Negative input is shown as "00小时00分00秒", and under a day there is no 天
		// part.
		long seconds = millis / 1000;
		long days = seconds / 86400;
		String s = String.format("%02d小时%02d分%02d秒", (seconds % 86400) / 3600,
				(seconds % 3600) / 60, seconds % 60);
		return days > 0 ? days + "天" + s : s;
	}

}
