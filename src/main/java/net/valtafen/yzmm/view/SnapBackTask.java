/*
 * Used when the wheel stops less than half past a row boundary. It scrolls back by the remainder
 * and reports divided plus padding as selected.
 */
package net.valtafen.yzmm.view;

class SnapBackTask implements Runnable {
	final ScrollSettleTask checker;
	private final int remainder;
	private final int divided;

	SnapBackTask(ScrollSettleTask checker, int remainder, int divided) {
		this.checker = checker;
		this.remainder = remainder;
		this.divided = divided;
	}

	public void run() {
		checker.wheelView.smoothScrollTo(0, checker.wheelView.lastScrollY
				- remainder);
		checker.wheelView.selectedIndex = divided
				+ checker.wheelView.paddingItems;
		checker.wheelView.notifyItemSelected();
	}
}
