/*
 * Stores one int under "SERVER_MODEL" in a preferences file of the same name. commit writes
 * synchronously. The getter falls back to -1 when the value was never set.
 */
package net.valtafen.yzmm.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ServerModelPrefs {

	public static void setServerModel(Context context, int model) {
		SharedPreferences preferences = context.getSharedPreferences(
				"SERVER_MODEL", Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("SERVER_MODEL", model);
		editor.commit();
	}

	/**
	 * 如果为-1则不是指定服务器
	 */
	public static int getServerModel(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"SERVER_MODEL", Context.MODE_APPEND);
		return preferences.getInt("SERVER_MODEL", -1);
	}
	
}
