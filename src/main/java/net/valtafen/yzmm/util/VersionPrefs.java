/*
 * Reads and writes two version strings in the "version" preferences file. Setters commit
 * synchronously, and the returned success flag is ignored.
 */
package net.valtafen.yzmm.util;

import android.content.Context;
import android.content.SharedPreferences;

public class VersionPrefs {
	public static void setNewVersionName(Context context, String value) {
		SharedPreferences preferences = context.getSharedPreferences("version",
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		// "new_versionName" is stored separately from "versionName", so setting one leaves the
		// other unchanged.
		editor.putString("new_versionName", value);
		editor.commit();
	}

	public static String getNewVersionName(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("version",
				Context.MODE_APPEND);
		// This returns null when no new version name was ever stored.
		String versionName = preferences.getString("new_versionName", null);
		return versionName;
	}
	
	public static void setVersionName(Context context, String value) {
		SharedPreferences preferences = context.getSharedPreferences("version",
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("versionName", value);
		editor.commit();
	}

	public static String getVersionName(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("version",
				Context.MODE_APPEND);
		// This returns "0.0.0" when nothing has been stored yet, so callers always get a non-null
		// string.
		String versionName = preferences.getString("versionName", "0.0.0");
		return versionName;
	}
}
