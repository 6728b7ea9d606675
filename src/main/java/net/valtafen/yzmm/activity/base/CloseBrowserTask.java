/*
 * Finishes the activity behind the given web page bridge object when run.
 */
package net.valtafen.yzmm.activity.base;

/** 网页要求关闭浏览器 */
class CloseBrowserTask implements Runnable {
	final WebActivity.YZMMObject o;

	CloseBrowserTask(WebActivity.YZMMObject o) {
		this.o = o;
	}

	@Override
	public void run() {
		o.getActivity().finish();
	}
}
