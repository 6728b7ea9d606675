/*
 * Clicks the end button on the UI thread, which runs the activity's normal end-button handling.
 */
package net.valtafen.yzmm.activity.takepic;

class AutoStopClickRunnable implements Runnable {
    final AutoStopTask task;

    AutoStopClickRunnable(AutoStopTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.endButton.performClick();
    }
}
