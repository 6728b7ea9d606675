/*
 * Loads more album records when scrolling stops at the end of the list.
 */
package net.valtafen.yzmm.activity.childlife;

import android.widget.AbsListView;

/**
 * Loads the next page of records once the album list has been scrolled to its end.
 */
class LeadPageChangeListener implements AbsListView.OnScrollListener {
	final ChildLifePicsActivity activity;

	LeadPageChangeListener(ChildLifePicsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 20 rows, the last visible position must reach 19 while the list is idle.
		// An empty list never triggers a load.
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			activity.loadRecords(true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
