/*
 * Keeps the pager in step with the tab header by moving the manager activity's pager to whichever
 * tab position is selected.
 */
package net.valtafen.yzmm.activity.home.setting;

import net.valtafen.yzmm.view.TabHeaderTextView;

class TabHeaderSelectListener implements TabHeaderTextView.TabSelectListener {
	final ClassManagerActivity	activity;

	TabHeaderSelectListener(ClassManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int position) {
		activity.pager.setCurrentItem(position);
	}
	
}
