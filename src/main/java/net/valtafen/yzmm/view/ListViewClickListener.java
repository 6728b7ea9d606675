/*
 * Click handler holding a MyListView; each click goes through the list's state check before
 * calling its loadMore.
 */
package net.valtafen.yzmm.view;

import android.view.View;

class ListViewClickListener implements View.OnClickListener {
	final MyListView listView;

	ListViewClickListener(MyListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		// 状态 6 时不响应点击
		if (listView.state != 6) {
			listView.loadMore();
		}
	}
}
