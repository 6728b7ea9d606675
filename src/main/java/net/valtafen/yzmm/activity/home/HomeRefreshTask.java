/*
 * Runs in the background and asks HomeActivity to auto-scroll its banner every five seconds until
 * destroyed is set. Ticks are skipped while a drag is in progress, and the drag flag is cleared
 * once pageIdle is set.
 */
package net.valtafen.yzmm.activity.home;

class HomeRefreshTask implements Runnable {
	final HomeActivity activity;

	HomeRefreshTask(HomeActivity activity) {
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
				if (activity.pageIdle) {
					activity.userDragging = false;
				}
			} else {
				activity.sendMessage(HomeActivity.MSG_AUTO_SCROLL);
			}
		}
	}
}
