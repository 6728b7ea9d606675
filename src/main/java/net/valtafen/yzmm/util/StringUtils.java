/*
 * Static helpers for strings, money, screen sizes, percentages, version strings, streams,
 * directories and clickable links. Money is turned between fen and yuan with BigDecimal, so no
 * binary rounding enters. Many public methods are aliases that forward to one main method, so
 * changing the main one changes every alias too. isNumber guards both amount parsers.
 * needsWapToken compares the site that siteOf takes from a URL (scheme plus authority) with the
 * sites of the app's configured server URLs.
 */
package net.valtafen.yzmm.util;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串、金额、尺寸等常用方法。金额在接口中以分为单位。
 */
public class StringUtils {

	/**
	 * Matches http or https links: a host of letters, digits, hyphens and dots, an optional
	 * numeric port, then a run of path and query characters. The match stops at the first
	 * character outside that set, such as a space, a Chinese character or a bracket.
	 */
	private static final Pattern URL_PATTERN = Pattern
			.compile("(http|https)://[a-zA-Z0-9\\-.]+(:[0-9]+)?[a-zA-Z0-9\\-./?%_&=#~+!:,;@]*");

	public static boolean isEmpty(String s) {
		// Only null or zero length counts as empty; a string of spaces is not empty here, unlike
		// in isBlank.
		return s == null || s.length() == 0;
	}

	/** 为空或只有空白 */
	public static boolean isBlank(String s) {
		// trim strips every character up to U+0020, so tabs and newlines also count as blank.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	/** 整数或小数，可带负号 */
	public static boolean isNumber(String s) {
		// The regex needs at least one digit on each side of the dot: "12" and "-3.5" pass, while
		// "1.", ".5", "+1" and "1e3" fail, and the amount parsers then treat them as zero.
		return !isEmpty(s) && s.matches("^-?[0-9]+(\\.[0-9]+)?$");
	}

	public static boolean isNumeric(String s) {
		return isNumber(s);
	}

	/** 纯数字 */
	public static boolean isDigits(String s) {
		// No sign or dot is allowed, so "-1" and "1.0" fail.
		return !isEmpty(s) && s.matches("^[0-9]+$");
	}

	public static String defaultIfEmpty(String s, String def) {
		// Unlike defaultString, this also replaces "" with def.
		return isEmpty(s) ? def : s;
	}

	public static String withDefault(String s, String def) {
		return defaultIfEmpty(s, def);
	}

	/** 为null时返回默认值 */
	public static String defaultString(String s, String def) {
		return s == null ? def : s;
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public static String[] toStringArray(List<String> list) {
		return list.toArray(new String[list.size()]);
	}

	/** dp转像素 */
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
		// density 1.5 is 4.5, plus 0.5 is 5.0, giving 5 where plain truncation gives 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int toPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int screenWidth(Context context) {
		return getScreenWidth(context);
	}

	public static int getDisplayWidth(Context context) {
		return getScreenWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 不限宽高测量后的高度 */
	public static int measureViewHeight(View view) {
		// Measuring with UNSPECIFIED in both directions lets the view report the height its
		// content wants, not one bounded by a parent.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return view.getMeasuredHeight();
	}

	/** 分转元，如1250为12.5 */
	public static String fenToYuan(long fen) {
		// movePointLeft(2) divides by 100 exactly, stripTrailingZeros drops zeros after the point,
		// and toPlainString avoids exponent form: 100 gives 1.00, then "1"; 1000 gives 10.00, then
		// 1E+1, printed as "10".
		return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
	}

	public static String formatAmount(long fen) {
		return fenToYuan(fen);
	}

	/** 分转元；不是数字时为0 */
	public static String formatAmount(String fen) {
		// Null, "" and "1e3" give "0" instead of reaching the BigDecimal constructor. Decimal
		// input is kept: "1250.5" gives "12.505".
		if (!isNumber(fen)) {
			return "0";
		}
		return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
	}

	public static String formatYuan(long fen) {
		return fenToYuan(fen);
	}

	public static String formatYuan(String fen) {
		return formatAmount(fen);
	}

	public static String parseFee(String fen) {
		return formatAmount(fen);
	}

	/** 元转分；不是数字时为0 */
	public static long parseAmount(String yuan) {
		if (!isNumber(yuan)) {
			return 0;
		}
		// The point moves right two places, then the value is rounded to whole fen, half-up:
		// "12.345" becomes 1234.5 and then 1235. "-0.005" becomes -0.5 and then -1, because
		// half-up rounds away from zero.
		return new BigDecimal(yuan).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
	}

	public static String formatValue(long value) {
		return String.valueOf(value);
	}

	/** 百分比(整数)，总数为0时为0 */
	public static String getPercent(int part, int total) {
		if (total <= 0) {
			return "0";
		}
		// Float division, then Math.round: 1 of 3 is 33.33, giving 33; 2 of 3 is 66.67, giving 67.
		// A negative total also gives "0".
		return String.valueOf(Math.round(part * 100f / total));
	}

	/** 如 18/20 为 "90%" */
	public static String formatRate(int part, int total) {
		return getPercent(part, total) + "%";
	}

	/** 与平均值之差占平均值的百分比 */
	public static String formatPercent(long diff, long average) {
		if (average <= 0) {
			return "";
		}
		// diff is scaled by 100 before the division, rounded half-up to one decimal, and its
		// trailing zeros are stripped: diff 15, average 40 gives 37.5, so "37.5%"; diff 20,
		// average 40 gives 50.0, so "50%". A zero or negative average gives "", not "0%".
		return new BigDecimal(diff * 100).divide(new BigDecimal(average), 1, BigDecimal.ROUND_HALF_UP)
				.stripTrailingZeros().toPlainString() + "%";
	}

	public static String formatRatio(long diff, long average) {
		return formatPercent(diff, average);
	}

	/** 上传进度 */
	public static String formatProgress(long current, long total) {
		if (total <= 0) {
			return "0%";
		}
		// Integer division truncates: 999 of 1000 shows "99%", so "100%" appears only once current
		// reaches total.
		return (current * 100 / total) + "%";
	}

	public static String formatFileSize(long size) {
		return formatSizeMb(size);
	}

	/** 字节数转兆 */
	public static String formatSizeMb(long size) {
		// Uses binary megabytes (1024 × 1024 bytes) and two decimals: 1572864 gives "1.50".
		// String.format uses the default locale, so the decimal mark may be a comma.
		return String.format("%.2f", size / 1024f / 1024f);
	}

	/** 秒数转 分:秒 */
	public static String formatTime(int seconds) {
		// Minutes are not folded into hours: 3725 seconds gives "62:05".
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * 按 a.b.c 逐段比较数字；为空的版本比任何版本都旧
	 */
	public static int compareVersion(String v1, String v2) {
		if (isEmpty(v1)) {
			// Two empty versions are equal.
			return isEmpty(v2) ? 0 : -1;
		}
		if (isEmpty(v2)) {
			return 1;
		}
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		// Missing trailing segments count as 0, so "1.2" equals "1.2.0". Segments compare as
		// numbers, so "1.10" is newer than "1.9".
		int n = Math.max(a.length, b.length);
		for (int i = 0; i < n; i++) {
			// A segment that is not an integer, such as "x", reads as 0, so "1.2.x" equals "1.2".
			int x = i < a.length ? toInt(a[i]) : 0;
			int y = i < b.length ? toInt(b[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	public static int compareVersions(String v1, String v2) {
		return compareVersion(v1, v2);
	}

	private static int toInt(String s) {
		try {
			// trim lets " 3" parse. A value outside int range also throws NumberFormatException
			// and so reads as 0.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 读完整个流并关闭 */
	public static byte[] readStream(InputStream in) throws IOException {
		// Reads in 4 KB chunks until read returns -1. The finally block closes the stream even
		// when a read throws, so the stream belongs to this method once passed in.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		try {
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	public static byte[] readBytes(InputStream in) throws IOException {
		return readStream(in);
	}

	public static byte[] toByteArray(InputStream in) throws IOException {
		return readStream(in);
	}

	/** 删除目录及其中的文件 */
	public static void deleteDir(String path) {
		deleteFiles(path, true, true);
	}

	/**
	 * 删除目录中的文件；deleteSelf 时连目录一起删除，recursive 时删除子目录
	 */
	public static void deleteFiles(String path, boolean deleteSelf, boolean recursive) {
		if (path == null) {
			return;
		}
		File dir = new File(path);
		// listFiles returns null for a path that is not a readable directory, so a plain file
		// skips the loop and, with deleteSelf, is then deleted itself.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					if (recursive) {
						// Subdirectories are always emptied and removed when recursive is set,
						// whatever deleteSelf says. Without recursive they stay, and File.delete
						// then cannot remove the non-empty top directory. delete results are not
						// checked.
						deleteFiles(f.getAbsolutePath(), true, true);
					}
				} else {
					f.delete();
				}
			}
		}
		if (deleteSelf) {
			dir.delete();
		}
	}

	/** 文本中的网址可点击，在WebActivity中打开 */
	public static CharSequence formatContent(Context context, String text) {
		if (text == null) {
			return "";
		}
		// Each match gets its own UrlClickableSpan holding the matched text. EXCLUSIVE_EXCLUSIVE
		// keeps text inserted at either edge out of the span. A null text gives a plain empty
		// string, not a SpannableString.
		SpannableString ss = new SpannableString(text);
		Matcher m = URL_PATTERN.matcher(text);
		while (m.find()) {
			ss.setSpan(new UrlClickableSpan(context, m.group()), m.start(), m.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	public static CharSequence formatMessage(Context context, String text) {
		return formatContent(context, text);
	}

	/** 本应用服务器的页面打开时需带 wapToken：接口服务器或本应用网页（/gardenwap/）所在的站点 */
	public static boolean needsWapToken(String url) {
		if (isBlank(url)) {
			return false;
		}
		String site = siteOf(url);
		// && binds tighter than ||. A URL needs the token when its site equals the base URL's
		// site, or when it contains /gardenwap/ and its site equals the notice list's or the
		// school intro's site. A /gardenwap/ path on any other host gives false.
		return site.equals(siteOf(YzmmAppUtils.getBaseUrl())) || url.contains("/gardenwap/")
				&& (site.equals(siteOf(YzmmAppUtils.getNoticeListUrl())) || site.equals(siteOf(YzmmAppUtils.getSchoolIntroUrl())));
	}

	/** 协议、主机和端口 */
	private static String siteOf(String url) {
		Uri uri = Uri.parse(url);
		return uri.getScheme() + "://" + uri.getEncodedAuthority();
	}

	/** ANDROID_ID 的 MD5 */
	public static String getAndroidIdMd5(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// ANDROID_ID can be missing; null is then returned, so callers must check for it.
		if (androidId == null) {
			return null;
		}
		return ByteDigest.digestHex(androidId.getBytes());
	}
}
