/*
 * Runs a 180-second countdown for the reset-password page on a background thread and posts
 * MSG_COUNTDOWN_TICK each second. Clearing activity.counting stops it within one tick.
 */
package net.valtafen.yzmm.activity.base;

/**
 * 重置密码时的倒计时线程。
 *
 */
class ResetPwdCountdown implements Runnable {

	/** 重置密码页对象 */
	final ReSetUserPwdActivity activity;

	/**
	 * 构造方法。
	 * @param activity		重置密码页对象
	 */
	ResetPwdCountdown(ReSetUserPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdownSeconds = 180;

		activity.counting = true;

		// Sends before the decrement, so the page sees 180 down to 0 and then the loop exits at
		// -1.
		while (activity.countdownSeconds >= 0 && activity.counting) {
			//向主线程发送倒计时更新消息
			activity.sendMessage(ReSetUserPwdActivity.MSG_COUNTDOWN_TICK);

			activity.countdownSeconds--;

			//睡眠 1 秒
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
