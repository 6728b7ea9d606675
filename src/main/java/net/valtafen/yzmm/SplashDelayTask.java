/*
 * Background wait that holds the splash for the rest of the ad time, then requests the next
 * screen.
 */
package net.valtafen.yzmm;

class SplashDelayTask implements Runnable {
	final StartActivity activity;
	private final long elapsedMs;
	SplashDelayTask(StartActivity activity, long elapsedMs) {
		this.activity = activity;
		this.elapsedMs = elapsedMs;
	}

	@Override
	public void run() {
		try {
			// Sleeps only the remainder: with adDuration 5000 and elapsedMs 1200 it sleeps 3800
			// ms.
			Thread.sleep(activity.adDuration - elapsedMs);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (!activity.skipped) { // 广告未被跳过时才继续
			activity.sendMessage(StartActivity.REQUEST_SKIP);
		}
	}
}
