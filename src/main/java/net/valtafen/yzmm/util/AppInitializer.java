/*
 * Runs startup steps in order: device info, then SavePrefs.loadGlobalData, then the ImageUtils
 * directories.
 */
package net.valtafen.yzmm.util;

import android.content.Context;

/**
 * 启动时的初始化：设备信息、保存的登录数据、图片目录
 */
public class AppInitializer {
	public static void init(Context context) {
		YzmmAppUtils.initDeviceInfo(context);
		SavePrefs.loadGlobalData(context);
		ImageUtils.makeDirs();
	}
}
