package net.valtafen.yzmm.activity.listener;

import android.view.View;

class HealthClickListener implements View.OnClickListener {
	final HealthActivity activity;

	HealthClickListener(HealthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every click calls selectChildList; the clicked view is not checked.
		activity.selectChildList();
	}
}
