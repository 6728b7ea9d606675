/*
 * Runs in the background and asks CircleActivity to auto-scroll its banner every five seconds
 * until destroyed is set. Ticks that fall during a user drag are skipped.
 */
package net.valtafen.yzmm.activity.home;

class CircleRefreshTask implements Runnable {
	final CircleActivity activity;

	CircleRefreshTask(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!activity.destroyed) {
			try {
				Thread.sleep(5000L);
			} catch (InterruptedException e) {
			}
			if (activity.destroyed) {
				break;
			}
			if (activity.userDragging) {
				// The drag flag is cleared only once the pager has settled, so auto-scrolling
				// resumes on the following tick.
				if (activity.pageSettled) {
					activity.userDragging = false;
				}
			} else {
				activity.sendMessage(CircleActivity.MSG_AUTO_SCROLL);
			}
		}
	}
}
