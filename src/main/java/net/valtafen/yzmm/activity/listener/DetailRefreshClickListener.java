/*
 * Each click asks the homework detail activity to delete its current homework; the clicked view is
 * not used.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

/** 点击删除亲子作业 */
class DetailRefreshClickListener implements View.OnClickListener {
	final HomeWorkingDetailActivity activity;
	
	DetailRefreshClickListener(HomeWorkingDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.deleteHomework();
	}
}
