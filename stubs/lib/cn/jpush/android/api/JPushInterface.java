package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK: no push service here, so the device never registers and has no
 * registration id (empty, as before a registration).
 */
public class JPushInterface {
	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Does nothing here, unlike JPush, which starts its push service.
	 */
	public static void init(Context context) {
	}

	public static String getRegistrationID(Context context) {
		return "";
	}
}
