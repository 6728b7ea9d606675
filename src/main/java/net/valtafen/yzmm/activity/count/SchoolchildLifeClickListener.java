/*
 * Retry handler passed to showLoadError after a failed load; a click resends
 * SchoolchildLifeActivity's countSchoolchildLife request.
 */
package net.valtafen.yzmm.activity.count;

import android.view.View;

class SchoolchildLifeClickListener implements View.OnClickListener {
	final SchoolchildLifeActivity activity;

	SchoolchildLifeClickListener(SchoolchildLifeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.countSchoolchildLife();
	}

}
