/*
 * Observer holding a MyListView; onChanged has an empty body, so data set changes trigger nothing
 * here.
 */
package net.valtafen.yzmm.view;

import android.database.DataSetObserver;

class ListViewDataObserver extends DataSetObserver {
	final MyListView listView;

	ListViewDataObserver(MyListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
	}
}
