/*
 * Opens the growth record screen for the current child.
 */
package net.valtafen.yzmm.activity.base;

import android.content.Intent;
import android.view.View;

import net.valtafen.yzmm.activity.childlife.ChildLifeMainActivity;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** 前往查看孩子的成长档案 */
class ViewGrowthRecordListener implements View.OnClickListener {
	final ShowImageActivity activity;

	ViewGrowthRecordListener(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChildLifeMainActivity.class);
		// The child id is read from YzmmAppUtils when the click happens, not when the listener is
		// created.
		intent.putExtra("childId", YzmmAppUtils.childId);
		activity.startActivity(intent);
	}
}
