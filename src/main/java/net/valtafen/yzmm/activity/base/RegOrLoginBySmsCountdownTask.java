/*
 * Drives the SMS page countdown on its own thread. It resets and decrements the activity's
 * countdownSeconds and posts ACTION_UPDATE_COUNTDOWN once a second, so the UI redraws on the
 * activity's side.
 */
package net.valtafen.yzmm.activity.base;

/**
 * 短信注册或登录页面的倒计时线程。
 *
 */
class RegOrLoginBySmsCountdownTask implements Runnable {

	/** 短信注册或登录页面对象 */
	final RegOrLoginBySmsActivity activity;

	/**
	 * 构造方法。
	 * @param activity		短信注册或登录页面对象
	 */
	RegOrLoginBySmsCountdownTask(RegOrLoginBySmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The countdown restarts at 180 every time the thread runs. It ticks down to 0 inclusive,
		// 181 messages in all.
		activity.countdownSeconds = 180;

		activity.countingDown = true;

		// Clearing countingDown stops the countdown within about one sleep interval.
		while (activity.countdownSeconds >= 0 && activity.countingDown) {
			//向主线程发送倒计时更新消息
			activity.sendMessage(RegOrLoginBySmsActivity.ACTION_UPDATE_COUNTDOWN);

			// The value is decremented after each message, so the first message shows 180 and the
			// last shows 0.
			activity.countdownSeconds--;

			//睡眠 1 秒
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt is only logged. The loop keeps going until countingDown is cleared
				// or the count drops below 0.
				e.printStackTrace();
			}
		}
	}

}
