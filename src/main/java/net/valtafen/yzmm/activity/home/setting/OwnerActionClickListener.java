/*
 * Click listener that forwards any click to the owning AddTeacherActivity's queryTeacherDetail,
 * whichever view was clicked.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.view.View;
import android.view.View.OnClickListener;

class OwnerActionClickListener implements OnClickListener {

	final AddTeacherActivity activity;

	OwnerActionClickListener(AddTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.queryTeacherDetail();
	}
}
