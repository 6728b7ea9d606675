/*
 * Click handler that ignores the clicked view and asks the user-info edit activity to query the
 * user's info.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final EditUserinfoActivity activity;

	ActionClickListener(EditUserinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.queryUserInfo();
	}
}
