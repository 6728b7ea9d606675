/*
 * Pull-to-refresh reloads page 1, and load-more asks for the page after pageIndex; for example,
 * page 3 after page 2.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.view.MyListView;

/** 数据加载统一处理接口 */
class ListLoadListener implements MyListView.RefreshListener {
	final HomeWokingActivity activity;
	
	ListLoadListener(HomeWokingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.loadPage(1);
	}

	@Override
	public void onLoadMore() {
		// 尚未加载任何一页时不再加载更多
		if (activity.pageIndex == 0) {
			activity.listView.stopLoadMore();
		} else {
			activity.loadPage(activity.pageIndex + 1);
		}
	}
}
