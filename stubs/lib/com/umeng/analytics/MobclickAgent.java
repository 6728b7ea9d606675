package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics: no analytics service here; nothing is recorded or sent.
 */
public class MobclickAgent {
	public static void setDebugMode(boolean debug) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
