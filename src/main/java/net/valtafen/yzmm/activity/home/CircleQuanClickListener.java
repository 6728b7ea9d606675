/*
 * Opens the detail screen for the quan stored as the clicked view's tag; the tag must be a Quan,
 * or the cast fails.
 */
package net.valtafen.yzmm.activity.home;

import android.view.View;

import net.valtafen.yzmm.activity.topic.QuanDetailActivity;
import net.valtafen.yzmm.bean.vo.Quan;

class CircleQuanClickListener implements View.OnClickListener {
	final CircleActivity activity;

	CircleQuanClickListener(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Quan quan = (Quan) view.getTag();
		QuanDetailActivity.start(activity, quan.getQuanId());
	}
}
