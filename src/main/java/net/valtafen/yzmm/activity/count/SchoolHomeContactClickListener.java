/*
 * Retry handler passed to showLoadError after a failed load; a click resends
 * SchoolHomeContactActivity's countSchoolHomeContact request.
 */
package net.valtafen.yzmm.activity.count;

import android.view.View;

class SchoolHomeContactClickListener implements View.OnClickListener {
	final SchoolHomeContactActivity activity;

	SchoolHomeContactClickListener(SchoolHomeContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.countSchoolHomeContact();
	}

}
