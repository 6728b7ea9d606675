/*
 * Runs on the Timer's background thread, so it hands the end-button click over to the UI thread.
 */
package net.valtafen.yzmm.activity.takepic;

import java.util.TimerTask;

class AutoStopTask extends TimerTask {
    final TakePicActivity activity;

    AutoStopTask(TakePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new AutoStopClickRunnable(this));
    }
}
