/*
 * Click listener that forwards any click to the owning AddTeacherActivity's deleteTeacher,
 * whichever view was clicked.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.view.View;
import android.view.View.OnClickListener;

class OwnerClickListener implements OnClickListener {

	final AddTeacherActivity activity;

	OwnerClickListener(AddTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteTeacher();
	}
}
