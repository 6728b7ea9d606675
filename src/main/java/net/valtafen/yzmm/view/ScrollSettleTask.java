/*
 * Polls WheelView until its scroll offset stops changing, then selects the nearest row. It selects
 * directly when the offset is aligned and otherwise posts a snap task. While the wheel is still
 * moving, it re-posts itself after settleDelay.
 */
package net.valtafen.yzmm.view;

class ScrollSettleTask implements Runnable {
	final WheelView wheelView;

	ScrollSettleTask(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	public void run() {
		int scrolly = wheelView.getScrollY();
		if (wheelView.lastScrollY - scrolly == 0) {
			// Example: itemHeight 100 and lastScrollY 260 give divided 2 and remainder 60, which
			// is over half, so the wheel snaps forward.
			int remainder = wheelView.lastScrollY % wheelView.itemHeight;
			int divided = wheelView.lastScrollY / wheelView.itemHeight;
			if (remainder == 0) {
				wheelView.selectedIndex = divided + wheelView.paddingItems;
				wheelView.notifyItemSelected();

			} else {
				if (remainder > wheelView.itemHeight / 2) {
					wheelView.post(new SnapForwardTask(this, remainder, divided));

				} else {

					wheelView.post(new SnapBackTask(this, remainder, divided));
				}
			}
		} else {

			wheelView.lastScrollY = wheelView.getScrollY();
			wheelView.postDelayed(wheelView.scrollChecker, wheelView.settleDelay);
		}
	}
}
