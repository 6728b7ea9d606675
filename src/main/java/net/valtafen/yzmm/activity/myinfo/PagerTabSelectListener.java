/*
 * Moves MyCollectActivity's ViewPager to the tab tapped in the header, which in turn runs
 * PageChangeListener for that page.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.view.TabHeaderTextView;

class PagerTabSelectListener implements TabHeaderTextView.TabSelectListener {
	final MyCollectActivity activity;

	PagerTabSelectListener(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int index) {
		this.activity.viewPager.setCurrentItem(index);
	}
}
