/*
 * Click listener tied to an AddTeacherActivity whose onClick does nothing for any view it is
 * attached to.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.view.View;
import android.view.View.OnClickListener;

class NoOpClickListener implements OnClickListener {

	final AddTeacherActivity activity;

	NoOpClickListener(AddTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
