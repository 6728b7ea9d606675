/*
 * Swipe-to-refresh callback that makes the ParentPayItemListActivity given at construction call
 * requestRecords again on every pull.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.support.v4.widget.SwipeRefreshLayout;

class ParentPayItemListRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

	final ParentPayItemListActivity activity;

	ParentPayItemListRefreshListener(ParentPayItemListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onRefresh() {
		activity.requestRecords();
	}

}
