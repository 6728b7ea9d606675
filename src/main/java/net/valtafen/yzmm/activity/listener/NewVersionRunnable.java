/*
 * Shows the dot on the more tab when a stored newer version name compares greater than the
 * installed app's version name.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.VersionPrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;

class NewVersionRunnable implements Runnable {
	final MainReceiver o;
	
	NewVersionRunnable(MainReceiver o) {
		this.o = o;
	}
	
	@Override
	public void run() {
		// The null check keeps a missing stored name out of compareVersion; this code never hides
		// the dot.
		if (VersionPrefs.getNewVersionName(
				o.activity) != null
				&& StringUtils.compareVersion(
						VersionPrefs.getNewVersionName(
								o.activity),
						YzmmAppUtils
								.getAppVersionName(o.activity)) > 0) {
			o.activity.setViewVisibility(
					o.activity.moreNewDot, View.VISIBLE);
		}
	}
}
