/*
 * Task that deletes files under the image cache directory through StringUtils.deleteFiles and then
 * clears isClearing, so the flag stays set until the deletion ends.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.util.ImageUtils;
import net.valtafen.yzmm.util.StringUtils;

class MoreRefreshTask implements Runnable {
    final MoreActivity activity;

    MoreRefreshTask(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StringUtils.deleteFiles(ImageUtils.cacheDir, false, true);
        activity.isClearing = false;
    }
}
