/*
 * Forwards each click, from whichever view it is attached to, straight to the AddJFProjectActivity
 * given at construction, and never looks at the clicked view.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * On click it calls queryJfProjectDetail on AddJFProjectActivity.
 */
class AddProjectActionClickListener implements OnClickListener {

	final AddJFProjectActivity activity;

	AddProjectActionClickListener(AddJFProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.queryJfProjectDetail();

	}

}
