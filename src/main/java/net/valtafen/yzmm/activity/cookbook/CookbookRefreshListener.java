package net.valtafen.yzmm.activity.cookbook;

import net.valtafen.yzmm.view.MyListView;

/**
 * Connects the list's pull-to-refresh to loadCookbook. Load-more does nothing because paging is
 * disabled.
 */
class CookbookRefreshListener implements MyListView.RefreshListener {
	final EditCookBookActivity activity;
	
	CookbookRefreshListener(EditCookBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefreshRequested() {
		this.activity.loadCookbook();
	}

	@Override
	public void onLoadMoreRequested() {
		// The cookbook of a day is loaded in one request, nothing more to load.

	}
}
