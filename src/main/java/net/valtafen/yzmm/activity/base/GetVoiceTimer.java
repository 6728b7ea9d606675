/*
 * Counts whole seconds on a background thread while the voice page's state is 3, adding one to
 * activity.seconds and posting COUNT_UPDATE_WHAT each second.
 */
package net.valtafen.yzmm.activity.base;

/**
 * 计时器。
 *
 */
class GetVoiceTimer implements Runnable {
	/** 取语音页对象 */
	final GetVoiceActivity activity;

	/**
	 * 构造方法。
	 * @param activity		取语音页对象
	 */
	GetVoiceTimer(GetVoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (true) {
			if (activity.state != 3) break;

			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Checked again after the sleep, so a state change during the wait adds no extra
			// second.
			if (activity.state != 3)
				break;

			activity.seconds++;

			activity.sendMessage(GetVoiceActivity.COUNT_UPDATE_WHAT);
		}
	}

}
