/*
 * Exit handler for the forced-update dialog that only calls StartActivity.handleLogout with false
 * flags and null.
 */
package net.valtafen.yzmm;

import android.view.View;

class ForcedUpdateExitListener implements View.OnClickListener {
	final StartActivity activity;
	ForcedUpdateExitListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StartActivity.handleLogout(activity, false, false, false, null);
	}
}
