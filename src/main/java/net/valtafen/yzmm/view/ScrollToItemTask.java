/*
 * Smooth-scrolls to offset index times itemHeight, which puts real item index in the centre row.
 */
package net.valtafen.yzmm.view;

class ScrollToItemTask implements Runnable {
	final WheelView wheelView;
	private final int index;

	ScrollToItemTask(WheelView view, int index) {
		wheelView = view;
		this.index = index;
	}

	public void run() {
		wheelView.smoothScrollTo(0, index * wheelView.itemHeight);
	}
}
