/*
 * Background task that deletes the image cache directory and only then clears isClearing, so the
 * flag stays set for the whole deletion.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.util.ImageUtils;
import net.valtafen.yzmm.util.StringUtils;

class MoreCleanupTask implements Runnable {
    final MoreActivity activity;

    MoreCleanupTask(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StringUtils.deleteDir(ImageUtils.cacheDir);
        activity.isClearing = false;
    }
}
