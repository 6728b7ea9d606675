/*
 * Logs each scroll-state change and moves the activity's header view with the list. While the
 * first item is on top, the header scrolls by that child's top offset, capped at 48 dp. Once a
 * later item leads, the header is pinned at the full 48 dp.
 */
package net.valtafen.yzmm.activity.test;

import android.widget.AbsListView;

import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.util.YzmmAppUtils;

class TestListScrollListener implements AbsListView.OnScrollListener {
	final TestList activity; 

	TestListScrollListener(TestList activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		YzmmAppUtils.writeDebugLog(scrollState + "");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(view.getChildAt(firstVisibleItem) != null){
			YzmmAppUtils.writeDebugLog(view.getChildAt(firstVisibleItem).getTop());
			if(firstVisibleItem == 0){
				int top = view.getChildAt(firstVisibleItem).getTop();
				// With density 2 the cap is 96 px: a top of -40 gives scrollTo(0, 40), and a top
				// of -120 gives scrollTo(0, 96).
				if(Math.abs(top) > (int)(BaseActivity.density * 48)){
					activity.headView.scrollTo(0, (int)(BaseActivity.density * 48));
				} else {
					activity.headView.scrollTo(0, -top);
				}
			} else if(firstVisibleItem > 0) {
				activity.getScreenWidth();
				activity.headView.scrollTo(0, (int)(BaseActivity.density * 48));
			}
		}
	}
}
