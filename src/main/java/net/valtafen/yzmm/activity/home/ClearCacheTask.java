/*
 * Deletes the image cache directory and then resets SettingActivity.cleaning.
 */
package net.valtafen.yzmm.activity.home;

import net.valtafen.yzmm.util.ImageUtils;
import net.valtafen.yzmm.util.StringUtils;

/**
 * Deletes the image cache directory, then clears the cleaning flag so cleaning can start again.
 */
class ClearCacheTask implements Runnable {
	final SettingActivity activity;

	ClearCacheTask(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		StringUtils.deleteDir(ImageUtils.cacheDir);
		// The flag is cleared only after the delete returns, so another clean cannot start while
		// one is running.
		activity.cleaning = false;
	}
}
