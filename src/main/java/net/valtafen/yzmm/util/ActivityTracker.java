/*
 * Writes the activity's fully qualified class name to the debug log, prefixed with 页面.
 */
package net.valtafen.yzmm.util;

import android.app.Activity;

/**
 * 记录用户经过的页面（写入调试日志）
 */
public class ActivityTracker {
	public static void track(Activity activity) {
		YzmmAppUtils.writeDebugLog("页面:" + activity.getClass().getName());
	}
}
