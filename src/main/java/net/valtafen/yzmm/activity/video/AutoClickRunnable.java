/*
 * Clicks the activity's end button, reached through the owning task, as if the user had tapped it.
 */
package net.valtafen.yzmm.activity.video;

class AutoClickRunnable implements Runnable {
	final AutoClickTask task;

	AutoClickRunnable(AutoClickTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.endButton.performClick();
	}
}
