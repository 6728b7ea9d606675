/*
 * Holds the app's process-wide session and device state in static fields, with helpers around it.
 * The helpers build server URLs, stamp requests, map status codes to labels, icons and colours,
 * format dates and parse study-target strings. Login code fills the session fields, signRequest
 * copies them into each outgoing request, and clearUserCache resets them. initDeviceInfo should
 * run early with a Context: the channel, map key, version, device id and MAC getters cache their
 * first non-null result, and later callers read the static fields directly. The date helpers share
 * formatter instances that are created on first use.
 */
package net.valtafen.yzmm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.vo.ContactDetail;
import net.valtafen.yzmm.bean.vo.ContactTermAndDetail;
import net.valtafen.yzmm.bean.vo.UserInfo;
import net.valtafen.yzmm.bean.vo.UserProfile;

/**
 * Has no instance state; every member is static, so every caller in the process sees and changes
 * the same session values.
 */
public class YzmmAppUtils implements RequestIds {

	public static boolean isSingleUser = false;
	
	/**
	 * Session id sent by signRequest; set to null by clearUserCache.
	 */
	public static String sid;
	public static String loginPassword;
	// APP Version Name
	public static String appVersionName;

	public static String userId;

	public static String accNickName;

	public static UserInfo currentUser;

	public static List<UserInfo> userList;

	public static String loginUserName;

	/**
	 * 设备的唯一id
	 */
	public static String deviceId;

	public static String className;

	public static String childName;

	public static String childId;

	public static String cachedSchoolCode;

	public static String classId;

	public static String schoolName;

	public static String accId;

	public static String accHeadImg;

	/**
	 * Each formatter below is created on first use by a helper and then reused. dayKeyFormat is
	 * shared by formatCompactDate, formatMonthDay and formatMonthDayWeekday, and compactDateFormat
	 * by getTodayKey and formatDotDate. Changing one of these patterns changes every helper that
	 * uses it.
	 */
	private static SimpleDateFormat monthKeyFormat;

	private static SimpleDateFormat compactDateFormat;

	private static SimpleDateFormat dotDateFormat;

	public static SimpleDateFormat dayKeyFormat;

	public static SimpleDateFormat shortDateTimeFormat;

	public static SimpleDateFormat fullDateTimeFormat;

	public static SimpleDateFormat monthDayFormat;
	public static SimpleDateFormat weekdayFormat;
	private static SimpleDateFormat monthDayWeekdayFormat;

	public static String schoolId;

	/** 当前程序的所属渠道 */
	public static String channelName;

	public static String cachedAddress = null;

	/** 当前网络模式 0表示访客模式 1表示登录用户模式 */
	public static String loginMode = "1";

	/** MacAddress */
	public static String macAddress;

	/** 是否是调试模式 */
	public static boolean debugLogEnabled = false;

	/** debuglog路径 */
	public static final String logFilePath = Environment
			.getExternalStorageDirectory()
			+ "/yzmm_log.txt";

	public static String osVersion = Build.VERSION.RELEASE;

	/** 0 测试环境 1 正式环境 */
	public static int environment = 1;

	/**
	 * Filled by the first getAmapApiKey call that finds a key, and returned from then on.
	 */
	public static String amapApiKey;

	/** 所有餐点的名称 */
	public static final String[] mealPeriodNames = new String[] { "", "早餐",
			"早点", "午餐", "午点", "晚餐", "晚点" };

	public static int sex = 0;

	/**
	 * Resolved once at class load from the external storage directory, as is logFilePath.
	 */
	public static final String imageCacheDir = Environment
			.getExternalStorageDirectory() + "/.yzmm/.img/";

	/** 是否是会员，"1"为会员 */
	public static String vipFlag;

	/** 电子围栏告警模式，下标+1为告警标志 */
	public static final String[] fenceAlertModes = new String[] { "进出区域都报警",
			"出区域报警，进区域不报警", "出区域不报警，进区域报警", "进出区域都不报警" };

	/**
	 * Flags are one-based positions in fenceAlertModes: flag "3" matches i = 2 and returns the
	 * third text. A null, empty or unknown flag falls back to the first mode.
	 */
	public static String openFlagToText(String flag) {
		for (int i = 0; i < fenceAlertModes.length; i++) {
			if (String.valueOf(i + 1).equals(flag)) {
				return fenceAlertModes[i];
			}
		}
		return fenceAlertModes[0];
	}

	/**
	 * Inverse of openFlagToText: the text at index 1 yields "2". Text not in the array yields "1",
	 * matching openFlagToText's fallback, so unknown values round-trip to the first mode.
	 */
	public static String textToOpenFlag(String text) {
		for (int i = 0; i < fenceAlertModes.length; i++) {
			if (fenceAlertModes[i].equals(text)) {
				return String.valueOf(i + 1);
			}
		}
		return "1";
	}

	/** 请求发送前填入当前的会话和用户 */
	public static void signRequest(BaseReqData data) {
		// Copies whatever the static fields hold at call time, so it must run after login has set
		// them; null fields are passed on as null.
		data.setSid(sid);
		data.setUserId(userId);
		data.setAccId(accId);
		data.setDeviceId(deviceId);
	}

	/** 不做任何处理 */
	public static void setupViewGroup(ViewGroup group, Context context) {
	}

	/**
	 * A non-null yzmm.server system property overrides the environment switch. Otherwise
	 * environment 0 and 1 pick fixed hosts, and any other value yields an empty string, which
	 * leaves every derived URL without a host.
	 */
	public static String getBaseUrl() {
		// 设置yzmm.server时连接该服务器
		String server = System.getProperty("yzmm.server");
		if (server != null) {
			return server;
		}
		if (0 == environment) {
			return "http://203.0.113.10";
		} else if (1 == environment) {
			return "http://api.school-portal.example";
		}
		return "";
	}

	/**
	 * Builds on getBaseUrl, so the system property override applies here and in getUploadUrl too.
	 */
	public static String getGardenApiUrl() {
		return new StringBuilder(getBaseUrl()).append("/gardenapp/garden/")
				.toString();
	}

	public static String getUploadUrl() {
		return new StringBuilder(getBaseUrl()).append("/upload").toString();
	}

	/**
	 * Unlike the garden API URLs, this ignores the system property override. schoolId is appended
	 * as is, and a null schoolId becomes the text "null".
	 */
	public static final String getNoticeListUrl() {
		if (0 == environment) {
			return new StringBuilder(
					"http://m.school-portal.example/gardenwap/school/queryNOtificationDocList.xhtml?schoolId=")
					.append(schoolId).toString();
		} else if (1 == environment) {
			return new StringBuilder(
					"http://m.school-portal.example/gardenwap/school/queryNOtificationDocList.xhtml?schoolId=")
					.append(schoolId).toString();
		}
		return "";
	}

	/**
	 * 获取设备标识：优先IMEI，其次MAC地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getMacAddress(Context context) {
		// Returns the cached identifier first; once it is set, later calls never touch the
		// Context.
		if (null != macAddress) {
			return macAddress;
		}

		// The device id takes priority, so the cached value is the telephony device id whenever
		// one is available, and a hardware address only otherwise.
		macAddress = getDeviceId2(context);
		if (macAddress != null) {
			return macAddress;
		}

		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wifiManager.getConnectionInfo();
		if (wi != null && wi.getMacAddress() != null) {
			// Only reached when no device id was found; on failure the field stays null, so the
			// next call tries again.
			macAddress = new String(wi.getMacAddress().getBytes());
		} else {
			writeDebugLog("getMacAddress Failded!");
		}

		return macAddress;
	}

	public static String getDeviceId2(Context context) {
		try {
			// Cached after the first lookup. If the lookup throws, null is returned and the field
			// stays null, so the next call retries.
			if (deviceId == null)
				deviceId = ((TelephonyManager) context
						.getSystemService("phone")).getDeviceId();

			return deviceId;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 当为AMap时返回高德
	 * 
	 * @param umengChannel
	 * @return
	 */
	public static String getChannelDisplayName(String umengChannel) {

		// Maps a build channel code to its display name by exact, case-sensitive match; null and
		// unknown codes fall through to the default label at the end.
		if ("A360".equals(umengChannel)) {

			return "360应用开放平台";

		} else if ("Baidu".equals(umengChannel)) {

			return "百度开发者中心";

		} else if ("Hiapk".equals(umengChannel)) {

			return "安卓市场";

		} else if ("Google".equals(umengChannel)) {

			return "Google Play";

		} else if ("Gfan".equals(umengChannel)) {

			return "机锋开发者";

		} else if ("A91".equals(umengChannel)) {

			return "91手机应用";

		} else if ("Xiaomi".equals(umengChannel)) {

			return "小米应用超市";

		} else if ("Tencent".equals(umengChannel)) {

			return "腾讯应用宝";

		} else if ("Wandoujia".equals(umengChannel)) {

			return "豌豆荚";

		} else if ("Meizu".equals(umengChannel)) {

			return "魅族";

		} else if ("WangYi".equals(umengChannel)) {

			return "网易";

		} else if ("TaoBao".equals(umengChannel)) {

			return "淘宝";

		} else if ("SouGou".equals(umengChannel)) {

			return "搜狗";

		} else if ("HuaWei".equals(umengChannel)) {

			return "华为";

		} else if ("Lenovo".equals(umengChannel)) {

			return "联想";

		} else if ("OPPO".equals(umengChannel)) {

			return "OPPO";

		} else if ("VIVO".equals(umengChannel)) {

			return "VIVO";
		} else if ("Sina".equals(umengChannel)) {

			return "新浪";
		} else if ("ChinaUnicom".equals(umengChannel)) {

			return "联通";
		} else if ("AMap".equals(umengChannel)) {

			return "高德";
		} else if ("YZMM".equals(umengChannel)) {

			return "园长妈妈官方渠道";
		}

		return "未命名渠道";
	}

	/**
	 * @param context
	 * @return
	 */
	public static String getAmapApiKey(Context context) {

		// Only a non-null key is cached; if the manifest metadata lacks the entry, each call reads
		// the package metadata again.
		if (amapApiKey != null) {

			return amapApiKey;
		}

		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo = null;
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		amapApiKey = appInfo.metaData.getString("com.amap.api.v2.apikey");
		return amapApiKey;
	}

	public static String getUmengChannel(Context context) {

		if (channelName != null) {

			return channelName;
		}

		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo = null;
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		// Reads the channel code from the application's manifest metadata; getChannelDisplayName
		// turns it into a label.
		channelName = appInfo.metaData.getString("UMENG_CHANNEL");
		return channelName;
	}

	public static String getAppVersionName(Context context) {

		if (appVersionName != null) {

			return appVersionName;
		}

		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			writeDebugLog("getAppVersion Failded!");
			return null;
		}
		// Only a successful lookup is cached; a missing package is written to the debug log and
		// returns null.
		appVersionName = packageInfo.versionName;
		return appVersionName;
	}

	/**
	 * 初始化设备信息
	 * 
	 * @param context
	 */
	public static void initDeviceInfo(Context context) {
		// Each getter stores its result in a static field, so this call warms them all.
		// getDeviceId2 runs before getMacAddress, so getMacAddress finds the device id already
		// cached.
		getUmengChannel(context);
		getAmapApiKey(context);
		getAppVersionName(context);
		getDeviceId2(context);
		getMacAddress(context);
	}

	public static boolean isGuestMode() {
		return loginMode != null && loginMode.equals("0");
	}

	public static boolean canAccessInternet() {
		boolean b = false;
		// Guest mode always denies access, as does having no current user.
		if (loginMode == null || !loginMode.equals("0")) {

			if (currentUser != null) {
				// User types "0" and "1" are always allowed. Any other type is allowed unless its
				// child info carries internet flag "1", and is also allowed when there is no child
				// info.
				if ("0".equals(currentUser.getUserType())
						|| "1".equals(currentUser.getUserType())) {
					b = true;
				} else {
					if (currentUser.getUserChildInfo() != null) {
						b = ("1".equals(currentUser.getUserChildInfo()
								.getInternetFlag())) ? false : true;
					} else {
						b = true;
					}
				}

			}

		}

		return b;
	}

	/**
	 * 获取学习目标图标
	 * 
	 * @param targetIdString
	 * @return
	 */
	public static int getTargetIconRes(String targetIdString) {
		int iconRes = R.drawable.yzmm_default;
		if (null != targetIdString) {
			// Target ids are one-based while drawable names are zero-based: id "1" maps to
			// target_0 and "15" to target_14. Null and any other id keep the default icon.
			if (targetIdString.equals("1")) {
				iconRes = R.drawable.target_0;
			} else if (targetIdString.equals("2")) {
				iconRes = R.drawable.target_1;
			} else if (targetIdString.equals("3")) {
				iconRes = R.drawable.target_2;
			} else if (targetIdString.equals("4")) {
				iconRes = R.drawable.target_3;
			} else if (targetIdString.equals("5")) {
				iconRes = R.drawable.target_4;
			} else if (targetIdString.equals("6")) {
				iconRes = R.drawable.target_5;
			} else if (targetIdString.equals("7")) {
				iconRes = R.drawable.target_6;
			} else if (targetIdString.equals("8")) {
				iconRes = R.drawable.target_7;
			} else if (targetIdString.equals("9")) {
				iconRes = R.drawable.target_8;
			} else if (targetIdString.equals("10")) {
				iconRes = R.drawable.target_9;
			} else if (targetIdString.equals("11")) {
				iconRes = R.drawable.target_10;
			} else if (targetIdString.equals("12")) {
				iconRes = R.drawable.target_11;
			} else if (targetIdString.equals("13")) {
				iconRes = R.drawable.target_12;
			} else if (targetIdString.equals("14")) {
				iconRes = R.drawable.target_13;
			} else if (targetIdString.equals("15")) {
				iconRes = R.drawable.target_14;
			}
		}
		return iconRes;
	}

	public static int getContactStatusIcon(String status) {
		int iconRes = R.drawable.ymzz_contact_status_0;
		// Null, "0" and unknown statuses all keep the status_0 icon.
		if (status != null && !"0".equals(status)) {
			if ("1".equals(status)) {
				iconRes = R.drawable.ymzz_contact_status_1;
			} else if ("2".equals(status)) {
				iconRes = R.drawable.ymzz_contact_status_2;
			} else if ("3".equals(status)) {
				iconRes = R.drawable.ymzz_contact_status_3;
			}
		}
		return iconRes;
	}

	public static String getCurrentMonthKey() {
		if (monthKeyFormat == null) {
			monthKeyFormat = new SimpleDateFormat("yyyyMM");
		}
		// Like every formatter here, this uses the device's default locale and time zone.
		return monthKeyFormat.format(new Date());
	}

	public static String getTodayKey() {
		if (compactDateFormat == null) {
			compactDateFormat = new SimpleDateFormat("yyyyMMdd");
		}
		return compactDateFormat.format(new Date());
	}

	public static String formatCompactDate(Date d) {
		if (dayKeyFormat == null) {
			dayKeyFormat = new SimpleDateFormat("yyyyMMdd");
		}
		return dayKeyFormat.format(d);
	}

	/**
	 * Parses the input with dayKeyFormat and formats it again as month.day. Input that does not
	 * parse is logged, and an empty string is returned.
	 */
	public static String formatMonthDay(String yyyyMMdd) {
		if (monthDayFormat == null) {
			monthDayFormat = new SimpleDateFormat("MM.dd");
		}

		if (null == dayKeyFormat) {
			dayKeyFormat = new SimpleDateFormat("yyyyMMdd");
		}

		String dt = "";
		try {
			dt = monthDayFormat.format(dayKeyFormat.parse(yyyyMMdd));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dt;
	}

	public static String formatDateWithWeekday(Date d) {
		if (weekdayFormat == null) {
			// E prints the weekday name in the default locale's short form.
			weekdayFormat = new SimpleDateFormat("yyyy.MM.dd E");
		}
		return weekdayFormat.format(d);
	}

	/**
	 * Same flow as formatMonthDay, with the weekday appended; unparseable input yields an empty
	 * string.
	 */
	public static String formatMonthDayWeekday(String yyyyMMdd) {
		if (monthDayWeekdayFormat == null) {
			monthDayWeekdayFormat = new SimpleDateFormat("MM.dd E");
		}

		if (null == dayKeyFormat) {
			dayKeyFormat = new SimpleDateFormat("yyyyMMdd");
		}

		String dt = "";
		try {
			dt = monthDayWeekdayFormat.format(dayKeyFormat.parse(yyyyMMdd));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dt;
	}

	/**
	 * Converts compact year-month-day text to the dotted form. Any exception is caught and
	 * printed, and an empty string is returned.
	 */
	public static String formatDotDate(String yyyyMMdd) {

		if (null == compactDateFormat) {

			compactDateFormat = new SimpleDateFormat("yyyyMMdd");
		}

		if (null == dotDateFormat) {
			dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
		}

		String s = "";

		try {

			Date d = compactDateFormat.parse(yyyyMMdd);
			s = dotDateFormat.format(d);

		} catch (Exception e) {

			e.printStackTrace();

		}
		return s;
	}

	/**
	 * Chooses the pattern by comparing the calendar year of the timestamp with the current year.
	 * In the same year the year is dropped; otherwise the full year is printed.
	 */
	public static String formatTimestamp(long timestamp) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(timestamp));
		int year1 = c.get(Calendar.YEAR);
		c.setTime(new Date(System.currentTimeMillis()));
		int year2 = c.get(Calendar.YEAR);
		if (year1 == year2) {
			if (shortDateTimeFormat == null) {
				shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
			}
			// DateFormat.format accepts the long boxed as a Number, so this formats the same
			// instant as the else branch.
			return shortDateTimeFormat.format(timestamp);
		} else {
			if (fullDateTimeFormat == null) {
				fullDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			}
			return fullDateTimeFormat.format(new Date(timestamp));
		}
	}

	public static String formatRelativeTime(long timestamp) {
		long current = System.currentTimeMillis();
		// Elapsed whole seconds; a timestamp in the future gives a negative value and takes the
		// first branch.
		long dur = (current - timestamp) / 1000;
		if (dur < 60) return "1分钟前";
		// Minutes are truncated: 125 seconds gives 2 minutes. From 3600 seconds on, the absolute
		// time from formatTimestamp is shown instead.
		if (dur >= 60 && dur < 3600) return dur / 60 + "分钟前";
		return formatTimestamp(timestamp);
	}

	/**
	 * Null stays null. The garden API base already ends in a slash, so a uri that starts with one
	 * yields a double slash.
	 */
	public static String prependBaseUrl(String uri) {
		if (uri == null) return null;
		return new StringBuilder(getGardenApiUrl()).append(uri).toString();
	}

	public static String stripImageSuffix(String a) {
		if (StringUtils.isEmpty(a)) return null;
		try {
			// 去掉 "_200x200!.jpg" 缩略图后缀
			if (a.endsWith("00!.jpg")) {
				a = a.substring(0, a.length() - 13);
			}
			return a;
		} catch(Exception e) {
			return null;
		}
	}

	public static String toThumbnailUrl(String uri) {
		// String.valueOf turns a null uri into the text "null" before the suffix is added.
		return new StringBuilder(String.valueOf(uri)).append("_200x200!.jpg").toString();
	}

	public static UserInfo toUserInfo(UserProfile user) {
		UserInfo item = null;
		// Returns null unless a profile with a user id is given. Only the id, name, head image,
		// type and the three nested info objects are carried over.
		if (user != null && user.getUserId() != null) {
			item = new UserInfo();
			item.setUserId(user.getUserId());
			item.setUserName(user.getUserName());
			item.setHeadImg(user.getHeadImg());
			item.setUserType(user.getUserType());
			item.setUserSchoolInfo(user.getUserSchoolInfo());
			item.setUserClassInfo(user.getUserClassInfo());
			item.setUserChildInfo(user.getUserChildInfo());
		}
		return item;
	}

	public static void setNoticeTypeLabel(TextView typeText, String type) {
		// Only types "1" and "5" show a white label on their own background; null and every other
		// type hide the view.
		if (type == null) {
			typeText.setVisibility(View.GONE);
		} else if ("1".equals(type)) {
			typeText.setVisibility(View.VISIBLE);
			typeText.setTextColor(Color.WHITE);
			typeText.setText("重要通知");
			typeText.setBackgroundResource(R.drawable.ymzz_msg_type_bg_notify);
		} else if ("5".equals(type)) {
			typeText.setVisibility(View.VISIBLE);
			typeText.setTextColor(Color.WHITE);
			typeText.setText("官方消息");
			typeText.setBackgroundResource(R.drawable.ymzz_msg_type_bg_dy);
		} else {
			typeText.setVisibility(View.GONE);
		}
	}

	public static void setRoleLabel(TextView roleText, String role) {
		if (roleText == null) return;
		// Roles "2", "0" and "1" each show a one-character badge on its own circle background. A
		// null view is ignored, and a null or other role hides the badge.
		if (role == null) {
			roleText.setVisibility(View.GONE);
		} else if (role.equals("2")) {
			roleText.setVisibility(View.VISIBLE);
			roleText.setText("家");
			roleText.setBackgroundResource(R.drawable.yzmm_circle_bg_parent);
		} else if (role.equals("0")) {
			roleText.setVisibility(View.VISIBLE);
			roleText.setText("园");
			roleText.setBackgroundResource(R.drawable.yzmm_circle_bg_yuanzhang);
		} else if (role.equals("1")) {
			roleText.setVisibility(View.VISIBLE);
			roleText.setText("师");
			roleText.setBackgroundResource(R.drawable.yzmm_circle_bg_teacher);
		} else {
			roleText.setVisibility(View.GONE);
		}
	}

	public static boolean isVersionCodeValid(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
			// Requires a three-part versionName such as "1.2.3", which gives 1*10000 + 2*100 + 3 =
			// 10203 and must equal versionCode. Fewer parts or non-numeric parts throw and yield
			// false.
			String[] parts = packageInfo.versionName.split("\\.");
			int calCode = Integer.parseInt(parts[0]) * 10000 + Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]);
			return calCode == packageInfo.versionCode ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void clearUserCache(Context cxt) {
		// Resets the session and selected-user fields; the device, package and channel caches
		// filled by initDeviceInfo are kept for the next login.
		userId = null;
		sid = null;
		accNickName = null;
		schoolId = null;
		schoolName = null;
		childName = null;
		classId = null;
		className = null;
		childId = null;
		userList = null;
		currentUser = null;
		loginUserName = null;
		loginPassword = null;
	}

	public static void writeDebugLog(Object logc) {
		if (logc == null) return;
		// Does nothing unless debugLogEnabled is set.
		if (!debugLogEnabled) return;
		Log.d("yzmm", logc.toString());

		File logFile = new File(logFilePath);
		try {
			// Each message is appended as one UTF-8 line to the file at logFilePath, which is
			// created if missing. I/O errors are only printed and never reach the caller.
			if (!logFile.exists()) {
				logFile.createNewFile();
			}
			PrintWriter pstream = new PrintWriter(new OutputStreamWriter(
					new FileOutputStream(logFilePath, true), "utf-8"));
			pstream.println(logc.toString());
			pstream.flush();
			pstream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void logNetwork(Object a) {
		if (a == null) return;
		if (!debugLogEnabled) return;
		// Uses the same gate as writeDebugLog but goes only to logcat under its own tag, never to
		// the file.
		Log.d("y_net", a.toString());
	}

	/**
	 * 将反馈状态转换成文本
	 * 
	 * @param status
	 * @return
	 */
	public static String getFeedbackStatusText(String status) {
		String txt = "";
		if (StringUtils.isEmpty(status)) {
			return "";
		}
		// Reads the current user's type, so currentUser must be set before calling. Type "2" gets
		// the parent wording, where only statuses "2" and "3" have text; all other types get the
		// staff wording for "0" to "3". Unmatched statuses give an empty string.
		if ("2".contains(YzmmAppUtils.currentUser.getUserType())) {
			//家长
			if ("2".equals(status)) {
				txt = "未反馈";
			} else if ("3".equals(status)) {
				txt = "已反馈";
			}
		} else {
			//老师与园长
			if ("0".equals(status)) {
				txt = "未编辑";
			} else if ("1".equals(status)) {
				txt = "已保存";
			} else if ("2".equals(status)) {
				txt = "已发布";
			} else if ("3".equals(status)) {
				txt = "已反馈";
			}
		}

		return txt;
	}

	public static String getUserSchoolDescription() {
		String s = "";

		// Returns an empty string when there is no user or no user type.
		if (currentUser == null || currentUser.getUserType() == null) return s;

		if ("2".equals(currentUser.getUserType())) {

			// Parent: the school name, followed by a middle dot and the class name when the class
			// is non-empty. An empty school name gives an empty result even if a class is known.
			String a = (currentUser.getUserChildInfo() == null) ? "" : currentUser.getUserChildInfo()
					.getUserChildInfoSchoolName();
			String b = (currentUser.getUserChildInfo() == null) ? "" : currentUser.getUserChildInfo()
					.getUserChildInfoClassName();
			if ((a != null) && (!("".equals(a)))) {
				s = a + ((b != null) && (!("".equals(b))) ? "·" + b : "");
			}

		} else if ("0".equals(currentUser.getUserType())) {

			// Type "0" reads only the school name, from the school info object.
			s = currentUser.getUserSchoolInfo().getUserChildInfoSchoolName();

		} else if ("1".equals(currentUser.getUserType())) {

			// Type "1" joins the school and class names from the class info object with a middle
			// dot.
			s = currentUser.getUserClassInfo().getUserChildInfoSchoolName() + "·"
					+ currentUser.getUserClassInfo().getUserChildInfoClassName();

		}

		return s;
	}

	/**
	 * 设置缴费状态
	 */
	public static void setFeeStatus(Context context, TextView textView, String status) {
		// Statuses "-1" and "0" share the waiting colour, "1" and "2" use green, and "3" uses the
		// refund colour. Null or any other value shows the unpaid label in the waiting colour.
		if ("-1".equals(status)) {

			textView.setText("待确认");
			textView.setTextColor(context.getResources().getColor(R.color.fee_item_status_wait));

		} else if ("0".equals(status)) {

			textView.setText("待缴费");
			textView.setTextColor(context.getResources().getColor(R.color.fee_item_status_wait));

		} else if ("1".equals(status)) {

			textView.setText("已缴费");
			textView.setTextColor(context.getResources().getColor(R.color.green));

		} else if ("2".equals(status)) {

			textView.setText("支付中");
			textView.setTextColor(context.getResources().getColor(R.color.green));

		} else if ("3".equals(status)) {

			textView.setText("已退款");
			textView.setTextColor(context.getResources().getColor(R.color.fee_item_status_back));

		} else {

			textView.setText("未缴费");
			textView.setTextColor(context.getResources().getColor(R.color.fee_item_status_wait));

		}
	}

	/**
	 * 原样返回
	 * 
	 * @param a
	 * @return
	 */
	public static String passThrough(String a) {
		return a;
	}

	/**
	 * Environments 0 and 1 use different hosts, and any other value returns an empty string.
	 * schoolId is appended as is.
	 */
	public static final String getSchoolIntroUrl() {
		if (0 == environment) {
			return new StringBuilder(
					"http://test.school-portal.example/gardenwap/school/schoolIntro.xhtml?schoolId=")
					.append(schoolId).toString();
		} else if (1 == environment) {
			return new StringBuilder(
					"http://m.school-portal.example/gardenwap/school/schoolIntro.xhtml?schoolId=")
					.append(schoolId).toString();
		}
		return "";
	}

	public static String getCharacterCategoryName(String categoryId) {
		// Category ids "1" to "15" map to fixed names; null and unknown ids give an empty string.
		if (categoryId == null) return "";
		if (categoryId.equals("1")) return "自我服务";
		if (categoryId.equals("2")) return "礼貌礼仪";
		if (categoryId.equals("3")) return "情绪管理";
		if (categoryId.equals("4")) return "人际交往";
		if (categoryId.equals("5")) return "个人卫生";
		if (categoryId.equals("6")) return "进餐习惯";
		if (categoryId.equals("7")) return "睡觉习惯";
		if (categoryId.equals("8")) return "游戏生活";
		if (categoryId.equals("9")) return "集体生活";
		if (categoryId.equals("10")) return "阅读习惯";
		if (categoryId.equals("11")) return "逻辑思维";
		if (categoryId.equals("12")) return "音乐鉴赏";
		if (categoryId.equals("13")) return "美劳操作";
		if (categoryId.equals("14")) return "体育锻炼";
		if (categoryId.equals("15")) return "亲子活动";
		return "";
	}

	/**
	 * 解析学习目标数据（"id|值,id|值"），转成 id -> 值 的映射
	 * 
	 * @param data
	 * @return
	 */
	public static HashMap<String, Integer> parseStudyTargetMap(ContactDetail data) {
		// Returns null rather than an empty map when there is no data, so callers must check for
		// it.
		if (data == null || data.getStudyTarget() == null) return null;

		writeDebugLog(data.getStudyTarget());

		HashMap<String, Integer> map = new HashMap<String, Integer>();

		// Example: "3|2,5|1" gives {"3"→2, "5"→1}. Entries without a '|' are skipped, and a
		// repeated id keeps its last value. A value that is not an integer throws
		// NumberFormatException out of the method.
		String[] items = data.getStudyTarget().split(",");
		for (int i = 0; i < items.length; i++) {
			String[] itemItems = items[i].split("\\|");
			if (itemItems.length < 2) continue;
			map.put(itemItems[0], Integer.parseInt(itemItems[1]));
		}

		return map;
	}

	public static HashMap<String, Integer> parseTermStudyTargetMap(ContactTermAndDetail data) {
		// Parses term data the same way parseStudyTargetMap does, with the same null result and
		// exceptions.
		if (data == null || data.getStudyTarget() == null) return null;

		writeDebugLog(data.getStudyTarget());

		HashMap<String, Integer> map = new HashMap<String, Integer>();

		String[] items = data.getStudyTarget().split(",");
		for (int i = 0; i < items.length; i++) {
			String[] itemItems = items[i].split("\\|");
			if (itemItems.length < 2) continue;
			map.put(itemItems[0], Integer.parseInt(itemItems[1]));
		}

		return map;
	}

	/**
	 * Inverse of the parsers: {"3"→2} becomes "3|2". Pair order follows HashMap iteration, not
	 * insertion order. An empty map gives an empty string and a null map gives null.
	 */
	public static String serializeStudyTarget(HashMap<String, Integer> targetMap) {
		if (targetMap == null) return null;

		StringBuffer ss = new StringBuffer();

		for (String k : targetMap.keySet()) {
			ss.append(k).append("|").append(targetMap.get(k)).append(",");
		}
		// Drops the trailing comma the loop leaves after the last pair.
		if (ss.length() > 0) ss.deleteCharAt(ss.length() - 1);

		return ss.toString();
	}
}
