/*
 * Background loop that posts a poll message every five seconds until the home activity is
 * destroyed, skipping ticks while the pager is dragged.
 */
package net.valtafen.yzmm.activity.listener;

/** 首页线程，每5秒发送一次刷新请求 */
class HomePollRunnable implements Runnable {
	final HomeActivity activity;
	
	HomePollRunnable(HomeActivity activity) {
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
			// While dragging, a tick only clears the drag flag once the page has settled, so
			// polling resumes on the next tick.
			if (activity.pageDragging) {
				if (activity.pageSettled) {
					activity.pageDragging = false;
				}
			} else {
				activity.sendMessage(HomeActivity.POLL_MESSAGE, new Object[0]);
			}
		}
	}
}
