/*
 * Timer callback that hands the end-button click to the activity's UI thread, since timer threads
 * must not touch views.
 */
package net.valtafen.yzmm.activity.video;

import java.util.TimerTask;

class AutoClickTask extends TimerTask {
	final MyVideoActivity activity;

	AutoClickTask(MyVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new AutoClickRunnable(this));
	}
}
