/*
 * Used when the wheel stops more than half past a boundary. It scrolls to the next boundary, for
 * example from 260 to 300 with rows of 100, and selects one row further.
 */
package net.valtafen.yzmm.view;

class SnapForwardTask implements Runnable {
	final ScrollSettleTask checker;
	private final int remainder;
	private final int divided;

	SnapForwardTask(ScrollSettleTask checker, int remainder, int divided) {
		this.checker = checker;
		this.remainder = remainder;
		this.divided = divided;
	}

	public void run() {
		checker.wheelView.smoothScrollTo(0,
				checker.wheelView.lastScrollY - remainder
						+ checker.wheelView.itemHeight);
		checker.wheelView.selectedIndex = divided
				+ checker.wheelView.paddingItems + 1;
		checker.wheelView.notifyItemSelected();
	}
}
